/*
 * Gives an argument value that grows by π on each read. The counter increments before the
 * multiply, so reads return π, 2π, 3π.
 */
package org.mariuszgromada.math.mxparser.regressiontesting;

import org.mariuszgromada.math.mxparser.ArgumentExtension;

/**
 * Class for regression testing
 */
class PiMultArgExt implements ArgumentExtension {
	private int multiple = 0;

	public double getArgumentValue() {
		return ++multiple * Math.PI;
	}
	
	public PiMultArgExt clone()
	{
		// The clone starts its counter at 0 instead of copying the current count.
		return new PiMultArgExt();
	}
}

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so this unpacks each
# AAR that the dependency plugin copied into target/aar, puts its classes into target/classes, and runs
# aapt over the app's resources and the AARs' resources. aapt writes the R classes of the app and of
# every library into target/generated-sources/r, and the resource APK target/app.ap_ that Robolectric loads.
set -euo pipefail
base=$1
framework=$2
work=$base/target/unpacked
gen=$base/target/generated-sources/r
classes=$base/target/classes
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$classes"

res=(-S "$base/src/main/res")
packages=com.CaltaVia
for aar in "$base"/target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # support-compat's attributes clash with androidx.core's: its classes and R are kept, its res is not.
    case $name in support-compat-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" -J "$gen" -F "$base/target/app.ap_" --extra-packages "$packages"

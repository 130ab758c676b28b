#!/usr/bin/env bash
# Compiles the app's resources together with the AARs' res/ (copied by Maven to target/aar) into
# target/resources.ap_ for Robolectric, writes R.java for the app and each library package, and
# unpacks each AAR's classes.jar into target/classes so that they are on the classpath.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/r"
mkdir -p "$T/aar-x" "$T/aar-res" "$T/aar-classes" "$T/classes" "$T/generated-sources/r" "$T/r"
packages=""
resdirs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    if [ ! -f "$x/.done" ]; then
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$T/aar-classes" || true
        touch "$x/.done"
    fi
    if [ -s "$x/R.txt" ]; then
        packages="$packages $(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        cp -r "$x/res" "$T/aar-res/$name"
        # Debian's aapt (Android 10) reads neither <id> tags, redeclared android: attribute
        # formats nor forward @id references.
        find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]*)"[^>]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
            -e 's#(<attr[^>]*name="android:[^"]*")[^>]* format="[^"]*"#\1#g' {} +
        find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
        resdirs+=(-S "$T/aar-res/$name")
    fi
done
cp -r "$T/aar-classes/." "$T/classes/"
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" --auto-add-overlay \
    -I "$FRAMEWORK" -J "$T/r" -F "$T/resources.ap_"
for pkg in com.velsato.passwordmanager.free $packages; do
    dir="$T/generated-sources/r/${pkg//.//}"
    mkdir -p "$dir"
    sed "s/^package .*;/package $pkg;/" "$T/r/R.java" > "$dir/R.java"
done

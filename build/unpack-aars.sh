#!/bin/bash
# Unpacks each AAR that aars/ copied to target/aars-dl into target/aar/<name>/ (res/, manifest, classes.jar)
# and puts every classes.jar (and the jars under libs/) into target/classes, so that the aars jar holds them.
set -e
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aars-dl/*.aar; do
    name=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$target/aar/$name"
    # Debian's aapt refuses a format on an attribute that the framework already defines (android:*).
    if [ -d "$target/aar/$name/res" ]; then
        find "$target/aar/$name/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
    for j in "$target/aar/$name/classes.jar" "$target/aar/$name"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$target/classes"
        # Kotlin finds a library's top-level functions (bundleOf, viewModels...) through its .kotlin_module.
        [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
    done
done
exit 0

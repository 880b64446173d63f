#!/bin/bash
# Links src/main/res with the AARs' res (unpacked by aars/) with Debian's aapt2 against its framework-res.apk into
# target/app.apk, writes R.java for the app's package, for each package that the code imports R from
# (build/r-packages.txt) and for each AAR's package, with the ids that the code's constant classes give
# pinned (build/pin-ids.py), and points Robolectric at the apk.
set -e
root=$1
target=$2
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
# Each res folder is compiled on its own; the AARs' are overlaid in reverse order and the app's last, so
# the app's resources win and, among the AARs, the first by name (as aapt's -S order gave).
mkdir -p "$target/flat"
rm -f "$target"/flat/*.zip
args=()
pkgs=$(grep -v '^$' "$root/build/r-packages.txt" | tr '\n' ':')
# The AARs' assets (phone-number metadata, device names...) go into the apk with the app's own.
assets=$target/merged-assets
rm -rf "$assets"
mkdir -p "$assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"
for d in $(ls -d "$root"/aars/target/aar/*/ | sort -r); do
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$target/flat/$(basename "$d").zip"
        args+=(-R "$target/flat/$(basename "$d").zip")
    fi
    [ -d "$d/assets" ] && cp -rn "$d/assets/." "$assets/"
    pkgs="$pkgs$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2):"
done
aapt2 compile --dir "$root/src/main/res" -o "$target/flat/app.zip"
args+=(-R "$target/flat/app.zip")
link() {
    aapt2 link --auto-add-overlay --no-version-vectors \
        --manifest "$root/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        "$@" "${args[@]}" -A "$assets" --java "$gen" --extra-packages "${pkgs%:}" -o "$target/app.apk"
}
# First link: which resources exist; then pin the ids that the code's constant classes give them.
link
python3 "$root/build/pin-ids.py" "$root/src/main/java" "$gen/clientapp/swiftcom/org/R.java" "$target/stable-ids.txt"
link --stable-ids "$target/stable-ids.txt"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=clientapp.swiftcom.org
PROPS

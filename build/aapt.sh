#!/bin/bash
# Links src/main/res with the AARs' res (unpacked by aars/) against Debian's framework-res.apk into
# target/app.apk, writes R.java for the app's package, for each package that the code imports R from
# (build/r-packages.txt) and for each AAR's package, with the ids that the code's constant classes give
# pinned (build/pin-ids.py), and points Robolectric at the apk.
set -e
root=$1
target=$2
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
args=(-S "$root/src/main/res")
pkgs=$(grep -v '^$' "$root/build/r-packages.txt" | tr '\n' ':')
# The AARs' assets (phone-number metadata, device names...) go into the apk with the app's own.
assets=$target/merged-assets
rm -rf "$assets"
mkdir -p "$assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"
for d in "$root"/aars/target/aar/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -rn "$d/assets/." "$assets/"
    pkgs="$pkgs$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2):"
done
link() {
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$root/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        "$@" "${args[@]}" -A "$assets" -J "$gen" --extra-packages "${pkgs%:}" -F "$target/app.apk"
}
# First link: which resources exist; then pin the ids that the code's constant classes give them.
link
mkdir -p "$target/pins/values"
python3 "$root/build/pin-ids.py" "$root/src/main/java" "$gen/clientapp/swiftcom/org/R.java" "$target/pins/values/public.xml"
link -S "$target/pins"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=clientapp.swiftcom.org
PROPS

#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied, putting their
# classes on the class path and their resources beside the app's, then runs Debian's aapt to make
# R (for the app and for each AAR's package) and the resource package that Robolectric loads.
set -euo pipefail
build=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$build/generated-sources/r
mkdir -p "$gen" "$build/classes" "$build/test-classes" "$build/aar" "$build/no-sourcepath"

overlays=()
packages=()
for aar in "$build"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$build/aar/$name
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # This aapt knows attributes up to API 29 and no <id/> element.
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's/android:lStar/lStar/g' \
                -e 's/<id name="([^"]*)"([^>]*)\/>/<item type="id" name="\1"\2\/>/g'
        fi
        if [ -f "$build/aars/main/$name.aar" ]; then dest=$build/classes; else dest=$build/test-classes; fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' '*/module-info.class' 2>/dev/null || true
        done
        touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        overlays+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -J "$gen" \
    -M "$top/src/main/AndroidManifest.xml" \
    -S "$top/src/main/res" "${overlays[@]}" \
    -I "$framework" \
    ${extra:+--extra-packages "$extra"} \
    "${assets[@]}" \
    -F "$build/kid.ap_"

#!/bin/bash
# Links the app's resources with Debian's aapt2: each unpacked AAR's res/, src/main/res (the app package, which also
# makes the R of the other app packages and of every library), then the two feature packages (sell 0x80,
# newcarconfig 0x81) against the base, merged into one APK for Robolectric.
# Usage: build/resources.sh <basedir> <builddir> <classes dir>
set -euo pipefail
base=$1; out=$2; classes=$3
fw=/usr/share/android-framework-res/framework-res.apk
app_pkg=uk.co.zalbezo.androidconsumersearch
app_extra=uk.co.zalbezo.design:uk.co.zalbezo.composable:uk.co.zalbezo.leasingSearch:uk.co.zalbezo.androidconsumersearch.base
res=$out/res; gen=$out/generated-sources/r
mkdir -p "$res/libs" "$gen" "$classes"

# Each AAR (listed by maven-dependency-plugin) is unpacked once; its classes go to the output directory.
tr ':' '\n' < "$out/aars.txt" | while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$out/aars/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue
  mkdir -p "$dir"; unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$classes" 2>/dev/null || true; fi
  done
done
rm -rf "$gen"/* "$res"/*.apk "$res"/app.zip

aapt2 dump resources "$fw" | sed -n 's#.* attr/\([A-Za-z0-9_]*\).*#\1#p' > "$res/framework-attrs.txt"
# Library resources: compiled once per AAR, made to fit this aapt2 and the API 29 framework (build/library_res.py).
overlays=(); libraries=()
for dir in "$out"/aars/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && libraries+=("$pkg=$dir/R.txt")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  flat=$res/libs/$name.zip
  if [ ! -f "$flat" ]; then
    tmp=$res/libs/$name.res; rm -rf "$tmp"; cp -r "$dir/res" "$tmp"
    find "$tmp" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    python3 "$base/build/library_res.py" "$tmp" "$res/framework-attrs.txt"
    aapt2 compile --dir "$tmp" -o "$flat" 2>"$res/libs/$name.log" || { echo "left out $name: $(head -1 "$res/libs/$name.log")"; rm -f "$flat"; }
    rm -rf "$tmp"
  fi
  [ -f "$flat" ] && overlays+=(-R "$flat")
done

aapt2 compile --dir "$base/src/main/res" -o "$res/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" "${assets[@]}" --min-sdk-version 26 --target-sdk-version 34 \
  "${overlays[@]}" -R "$res/app.zip" --auto-add-overlay --no-version-vectors \
  --java "$gen" --custom-package $app_pkg --extra-packages "$app_extra" --output-text-symbols "$res/R.txt" -o "$res/base.apk"
python3 "$base/build/library_r.py" "$res/R.txt" "$gen" $(printf '%s\n' "${libraries[@]}" | sort -u -t= -k1,1)

features=()
for f in sell:0x80 newcarconfig:0x81; do
  name=${f%%:*}; id=${f##*:}; dir=$base/src/main/features/$name
  [ -d "$dir/res" ] || continue
  aapt2 compile --dir "$dir/res" -o "$res/$name.zip"
  stable=(); [ -f "$dir/stable-ids.txt" ] && stable=(--stable-ids "$dir/stable-ids.txt")
  aapt2 link -I "$fw" -I "$res/base.apk" --manifest "$dir/AndroidManifest.xml" --package-id "$id" \
    --min-sdk-version 26 --target-sdk-version 34 "${stable[@]}" -R "$res/$name.zip" --auto-add-overlay \
    --java "$gen" --custom-package $app_pkg.$name -o "$res/$name.apk"
  features+=("$res/$name.apk")
done
# The R classes are compiled here, apart from the app's sources.
find "$gen" -name R.java > "$res/r-sources.txt"
javac -nowarn -d "$classes" @"$res/r-sources.txt"
python3 "$base/build/merge_arsc.py" "$res/resources.ap_" "$res/base.apk" "${features[@]}"

cfg=$out/test-classes/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$res/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
PROPS

#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path and
# links the app's resources with every AAR's through Debian's aapt (v1), which makes
# com.yookoo.yoonetapp.R, each library's R and the packed resources that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

resources=(-S src/main/res)
packages=()
for file in $T/aars/*.aar; do
  aar=$T/aar/$(basename "$file" .aar)/
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    # Two newer forms that aapt v1 refuses: <id name=".."/> and a format on an android: attribute.
    [ -d "$aar"res ] && find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    # aapt v1 knows an id only once it is declared: forward "@id/" references declare it.
    [ -d "$aar"res ] && find "$aar"res -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
  fi
  [ -d "$aar"res ] && resources+=(-S "$aar"res)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done

# Test-only AARs (androidx.test:monitor, which Robolectric brings): their classes for the tests.
for file in $T/test-aars/*.aar; do
  if [ ! -f $T/aars/$(basename "$file") ] && [ "$file" -nt $T/test-classes/.aars ]; then
    unzip -p "$file" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes && rm $T/test.jar
  fi
done
touch $T/test-classes/.aars

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.yookoo.yoonetapp
PROPS

#!/bin/bash
# Does for this Maven build what React Native's Gradle setup does for an app: installs the npm
# libraries, writes their generated BuildConfig, puts the AARs' classes on the class path and
# compiles the app's and the AARs' resources with Debian's aapt into the R classes and the
# resource package that Robolectric reads (src/test/resources/com/android/tools).
set -euo pipefail
T=target
GEN=$T/generated-sources/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

[ node_modules/.package-lock.json -nt package-lock.json ] ||
  npm ci --legacy-peer-deps --ignore-scripts --no-audit --no-fund

mkdir -p $GEN/com/ReactNativeBlobUtil $T/classes $T/test-classes $T/aar $T/lstar/res/values
cat > $GEN/com/ReactNativeBlobUtil/BuildConfig.java <<'EOF'
package com.ReactNativeBlobUtil;

public final class BuildConfig {
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
EOF

# Unpacks an AAR's jars into a class folder; keeps its res folder, in a form aapt1 reads.
RES=() PACKAGES=()
unpack() {
  local dir=$T/aar/$(basename "$1" .aar)
  rm -rf "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ "$2" = $T/classes ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
MAIN=$(cat $T/aars-main.txt)
for aar in ${MAIN//:/ }; do unpack "$aar" $T/classes; done
for aar in $(tr : '\n' < $T/aars-test.txt | grep -vxF -f <(tr : '\n' < $T/aars-main.txt)); do
  unpack "$aar" $T/test-classes
done

# androidx.core 1.7 declares android:lStar (API 31), which API 29's framework-res lacks.
echo '<manifest package="android"/>' > $T/lstar/AndroidManifest.xml
cat > $T/lstar/res/values/values.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk > $T/aapt.log

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I $FRAMEWORK -I $T/lstar.apk -J $GEN -F $T/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd:)" >> $T/aapt.log 2>&1 ||
  { cat $T/aapt.log; exit 1; }

#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after dependency:copy-dependencies
# has put every AAR into target/aar/<scope>/. It
#  1. unzips each AAR and its classes.jar (+ libs/*.jar) into target/classes (test-scope AARs:
#     target/test-classes), since Maven puts no AAR on a class path;
#  2. links src/main/res + every AAR's res/ with aapt v1 into target/app.ap_ and writes R.java
#     for the manifest package, com.ixnefen.app.toutiao and for each library package whose classes read their own R;
#  3. writes Robolectric's com/android/tools/test_config.properties.
# On a fresh machine it first installs Debian's aapt, android-framework-res and unzip (as root).
set -eu
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$scope" = test ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # androidx 1.0.0 AARs (pulled in only by permissionsdispatcher) carry the very resources of their
  # support 28.0.0 twins, and aapt v1 rejects an enum attr defined twice: link the support ones only.
  case "$pkg" in androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  # a library needs its own R class when its bytecode names <pkg>/R$<type>
  if unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then pkgs+=("$pkg"); fi
done
pkgs+=(com.ixnefen.app.toutiao)
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt --extra-packages $extra"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.ixnefen.app.womantoutiao
EOT

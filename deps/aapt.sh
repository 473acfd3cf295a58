# Unpacks each AAR (target/aar), makes R for the app and for every library package with Debian's aapt,
# and writes Robolectric's test_config.properties. Run from the project root by deps/pom.xml;
# OUT names another build folder (default target).
set -e
A=target/aar; T=${OUT:-target}; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
for f in $A/*.aar; do d=${f%.aar}; if [ ! -f $d/.done ] || [ $f -nt $d/.done ]; then rm -rf $d; mkdir -p $d
  (cd $d && jar xf ../$(basename $f)); [ -f $d/classes.jar ] || (cd $d && jar cf classes.jar -C /dev/null . 2>/dev/null || true)
  rm -rf $d/res/*-v3[1-9]; find $d -path "*/res/values*/*.xml" -exec sed -i -E -e "s#<id name=\"([^\"]+)\"( ?/>)#<item type=\"id\" name=\"\1\"/>#g" \
    -e "s#<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"#<attr name=\"\1\"#g" {} +
  touch $d/.done; fi; done
S=""; P=""
for d in $A/*/; do if [ -d "$d/res" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:} -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=hd.wallpaper.live.parallax\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties

#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes, links all
# resources with aapt into target/resources.ap_ and writes R for com and every AAR package.
set -e
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
S=""; P=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar); mkdir -p $d; unzip -q -o $f -d $d
  (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

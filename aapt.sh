#!/bin/sh
# Run by exec-maven-plugin in generate-sources (argument: the build directory), after
# maven-dependency-plugin copied every AAR to <build>/aar/<scope>/<groupId>.<artifactId>.aar.
# Puts AAR classes on the class path (<build>/classes, or <build>/test-classes for test-scoped
# ones) and runs aapt once: R.java for the app and every library that has resources, and
# <build>/resources.ap_ (compiled resources, assets and binary manifest) that Robolectric reads.
set -e
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res= pkgs=
for a in $T/aar/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -q $a -d $d
  case $a in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && unzip -qo $j -d $out
  done
  [ $out = $T/classes ] || continue
  [ -d $d/res ] && res="$res -S $d/res"
  # only libraries that have resources (non-empty R.txt) need an R class
  [ -s $d/R.txt ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J $T/generated-sources/r -F $T/resources.ap_

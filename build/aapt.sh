#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and links all resources with aapt (v1):
# target/resources.ap_ for Robolectric and the libraries' R classes in target/gen.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes
if [ ! -f $T/aar.stamp ]; then
  rm -rf $T/aar $T/test-aar
  for kind in aar test-aar; do
    for f in $T/${kind}s/*.aar; do
      [ -e "$f" ] || continue
      [ $kind = test-aar ] && [ -e $T/aars/$(basename "$f") ] && continue
      d=$T/$kind/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
      out=$T/classes; [ $kind = test-aar ] && out=$T/test-classes
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $out || [ $? -le 1 ]; done
    done
  done
  python3 build/fixres.py $T/aar
  touch $T/aar.stamp
fi
if [ -f $T/resources.ap_ ] && [ -z "$(find ${APPRES:-src/main/res} ${MANIFEST:-src/main/AndroidManifest.xml} -newer $T/resources.ap_ | head -1)" ]; then
  exit 0
fi
args=(); pkgs=()
for d in $T/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/gen; mkdir -p $T/gen
aapt package -f -m --auto-add-overlay --no-version-vectors -M ${MANIFEST:-src/main/AndroidManifest.xml} -S ${APPRES:-src/main/res} "${args[@]}" \
  -I $FRAMEWORK -J $T/gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
# The app's R, androidx.cardview.R and com.calsavik.loadads.R are kept in the sources with their numbers.
rm -rf $T/gen/com/lanbetec/photomanager/picture/R.java $T/gen/androidx/cardview $T/gen/com/calsavik
# The libraries' R classes are compiled here, once per resource change, straight into the class path.
# The styleable attr android:lStar became a local lStar (fixres.py); androidx.core still reads it by its android name.
find $T/gen -name R.java -exec sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
find $T/gen -name R.java > $T/gen.list
javac -nowarn -encoding UTF-8 -d $T/classes @$T/gen.list

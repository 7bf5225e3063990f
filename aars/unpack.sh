#!/bin/sh
# Unzips each fetched AAR into aar/NAME, then makes its res readable by Debian's aapt (API 29):
# bare <id> tags become <item type="id">, constraintlayout's re-typed android:translationX/Y/Z lose the format,
# and core's android:lStar (API 31) is dropped.
set -e
mkdir -p aar
for f in aar-files/*.aar; do unzip -qo "$f" -d "aar/$(basename "$f" .aar)"; done
find aar -path '*/res/values*' -name '*.xml' | xargs sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="dimension" name="android:translation([XYZ])"[[:space:]]*/>#<attr name="android:translation\1"/>#g' \
  -e '/<attr name="android:lStar"[[:space:]]*\/>/d'

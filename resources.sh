#!/bin/sh
# Makes the R classes and the resource package (resources.ap_) with Debian's aapt, from the app's res (and assets) and each
# unzipped AAR's res, linked against Debian's framework-res (API 29). aapt writes the app's R; every other package
# whose R the code imports, and each AAR that has resources, gets an R whose classes extend the app's, so that all
# of them read the one table of ids.
# Usage: resources.sh OUT_DIR
set -e
out=$1
packages="com.dalsavel.mobad com.km.social com.km.util com.torlebex.push com.torlebex.qmad com.torlebex.qmad2 com.torlebex.qmbook com.torlebex.qmreader com.torlebex.qmreader2 com.torlebex.qmres com.torlebex.qmsdk com.torlebex.qmsdk2 com.torlebex.qmuser com.kwad.sdk"
res=""
for d in aars/target/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/res" ] && res="$res -S $d/res"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
rm -rf "$out/r"
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/r" -F "$out/resources.ap_"
app="$out/r/com/dalsavel/reader/R.java"
sed -i 's/public static final class/public static class/' "$app"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app")
for p in $packages; do
  dir="$out/r/$(echo "$p" | tr . /)"
  mkdir -p "$dir"
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends com.dalsavel.reader.R.$t {}"; done
    echo "}"
  } > "$dir/R.java"
done

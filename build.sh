#!/bin/sh
# The build: packs the resources with aapt at the ids R.java holds, compiles R, then checks both.
set -e
R=src/main/java/com/talnodex/mobileapp/R.java
pairs() { awk '/ class /{t=$5} / int /{gsub(/[=;]/," "); print t, $(NF-1), $NF}' "$1" | sort; }
rm -rf target && mkdir -p target/res/values
{ echo '<resources>'
  pairs $R | awk '{n=$2; if ($1 == "style") gsub(/_/, ".", n); print "<public type=\"" $1 "\" name=\"" n "\" id=\"" $3 "\" />"}'
  echo '</resources>'; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/res --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -J target -F target/app.ap_
javac --release 8 -d target/classes $R
aapt dump badging target/app.ap_ > target/badging.txt
pass=0 fail=0
check() { if "$@"; then pass=$((pass + 1)); else fail=$((fail + 1)); echo "FAILED: $*"; fi; }
check [ "$(pairs $R)" = "$(pairs target/R.java)" ]
check grep -q "application: label='Program' icon='res/mipmap/ic_launcher.png'" target/badging.txt
echo "$pass passed, $fail failed"
[ $fail = 0 ]

#!/bin/bash
# Runs inside Maven (exec-maven-plugin, generate-sources).
# Copies src/main/java and stubs/android/src into one staged source tree, leaving out the paths
# listed in src/build/excluded.txt (files that do not compile yet; README.md says why).
# Usage: stage.sh <basedir> <build dir> [exclusion list, default src/build/excluded.txt]
set -euo pipefail
BASE=$1; OUT=$2
STAGE=$OUT/staged-src
rm -rf "$STAGE"; mkdir -p "$STAGE"
cp -r "$BASE/src/main/java/." "$STAGE/"
[ -d "$BASE/stubs/android/src" ] && cp -r "$BASE/stubs/android/src/." "$STAGE/"
while IFS= read -r line; do
  path=${line%%#*}; path=$(echo "$path" | xargs)
  [ -n "$path" ] && rm -rf "$STAGE/$path"
done < "${3:-$BASE/src/build/excluded.txt}"
echo "stage: $(find "$STAGE" -name '*.kt' -o -name '*.java' | wc -l) source files"

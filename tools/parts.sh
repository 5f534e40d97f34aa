#!/usr/bin/env bash
# Lays out the parts of src/main/java that build-parts.txt names (one path a line, a file or a folder,
# relative to src/main/java; '!path' leaves a path out again; '#' starts a comment) as hard links in $1,
# the source folder that Maven compiles.
set -euo pipefail
out=${1:?usage: parts.sh OUT_DIR}
top=$(cd "$(dirname "$0")/.." && pwd)
src=$top/src/main/java
rm -rf "$out"; mkdir -p "$out"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  if [ "${line#!}" != "$line" ]; then rm -rf "${out:?}/${line#!}"; continue; fi
  [ -e "$src/$line" ] || { echo "parts.sh: $line is not in src/main/java" >&2; exit 1; }
  mkdir -p "$out/$(dirname "$line")"
  cp -al "$src/$line" "$out/$(dirname "$line")/"
  n=$((n + 1))
done < "$top/build-parts.txt"
echo "parts.sh: $n entries, $(find "$out" -name '*.kt' -o -name '*.java' | wc -l) source files"

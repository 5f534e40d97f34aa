#!/usr/bin/env bash
# Compiles the whole of src/main/java, listed in build-parts.txt or not, with stubs/ and the generated R
# classes, and prints the number of compile errors per top-level folder of src/main/java, and the total.
# Compile errors don't make it fail; the logs stay in $BUILD_DIR/whole-tree/ (BUILD_DIR: target by default;
# another folder lets it run beside a build in target/).
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
build=$(realpath -m "${BUILD_DIR:-target}")
out=$build/whole-tree
rm -rf "$out"; mkdir -p "$out"
export MAVEN_OPTS="${MAVEN_OPTS:-} -Xmx12g -Xss8m"
# Kotlin, which also reads the Java sources (kotlinc reports the errors of the .kt files)
mvn -B -DskipTests -Dbuild.dir="$build" -Dmain.src="$top/src/main/java" compile > "$out/kotlin.log" 2>&1
grep -q 'BUILD SUCCESS\|Compilation failure\|COMPILATION_ERROR\|kotlin-maven-plugin' "$out/kotlin.log" ||
  { echo "whole-tree-errors: the build failed before compiling; see $out/kotlin.log" >&2; exit 1; }
# Java: javac over every .java file (Kotlin classes that failed above are missing to it)
mvn -B -q -Dbuild.dir="$build" dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$out/cp.txt" > /dev/null
cp=$(tr ':' '\n' < "$out/cp.txt" | grep -v '\.aar$' | paste -sd:)
find src/main/java stubs "$build/generated-sources/aapt" -name '*.java' > "$out/java-files.txt"
mkdir -p "$out/java-classes"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -J-Xmx6g -d "$out/java-classes" \
  -cp "$build/classes:$cp" @"$out/java-files.txt" > "$out/java.log" 2>&1
{
  sed -n 's#^\[ERROR\] file://'"$top"'/\([^:]*\.kt\):[0-9].*#\1#p' "$out/kotlin.log"
  sed -n 's#^\('"$top"'/\)\{0,1\}\([^:]*\.java\):[0-9]*: error: .*#\2#p' "$out/java.log"
} | sed 's#^src/main/java/\([^/]*\)/.*#\1#; s#^src/main/java/[^/]*$#(top-level files)#; s#^stubs/.*#(stubs)#; s#^/.*#(generated)#' \
  | sort | uniq -c | sort -rn > "$out/errors-per-folder.txt"
cat "$out/errors-per-folder.txt"
echo "total: $(awk '{s += $1} END {print s + 0}' "$out/errors-per-folder.txt") compile errors (Kotlin: $(grep -c '^\[ERROR\] file://' "$out/kotlin.log"), Java: $(grep -c ': error: ' "$out/java.log"))"

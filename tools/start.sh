#!/usr/bin/env bash
# Starts the program: the server stand-in on this machine, then SplashActivity under Robolectric
# with the .csdb files of FOLDER, through the login screen (PIN) to the home screen; each screen
# reached is printed with its texts (src/test/java/com/telbera/mapus_puasa/StartProgram.java).
# Usage: bash tools/start.sh FOLDER [PIN]
set -euo pipefail
cd "$(dirname "$0")/.."
[ $# -ge 1 ] || { echo "usage: bash tools/start.sh FOLDER_OF_CSDB_FILES [PIN]" >&2; exit 2; }
dir=$(cd "$1" && pwd)
exec mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false \
    -Dmapus.csdb.dir="$dir" -Dmapus.pin="${2:-1234}"

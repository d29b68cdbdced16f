#!/usr/bin/env bash
# Builds the native stand-in for JIntellitype's Windows library (jintellitype_x11.c) into the
# folder that the jar takes App's dll/ resources from. App picks JIntellitype64.dll for every
# os.arch but Windows' "x86", so that is the name on Linux. Needs gcc and Debian's libx11-dev.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p src/main/resources/dll
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o src/main/resources/dll/JIntellitype64.dll stubs/jintellitype_x11.c -lX11 -lpthread

#!/bin/sh
# One command for a clean machine: installs the Debian tools the pom calls, then builds and runs
# the tests. Extra arguments go to Maven (e.g. -Dtest=AppStart -Dpin=1111 starts the app).
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
exec mvn -B -ntp test "$@"

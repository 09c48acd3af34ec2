#!/bin/bash
# Starts the program: the backend stand-in (stubs/backend) on a port of this machine, then the app's
# launcher, StartScreen, under Robolectric pointed at it, printing what the screen shows.
set -e
cd "$(dirname "$0")/.."
port=${PORT:-8080}
java stubs/backend/Backend.java "$port" &
backend=$!
trap 'kill $backend' EXIT
until (echo > /dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dbelvelor.baseUrl=http://localhost:"$port"

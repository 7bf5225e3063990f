#!/bin/sh
# The start command: builds, then runs the app under Robolectric with src/test/java/host/StartCommand.java, which
# prints the showing screen after the start and after each step. Usage: sh start.sh ['STEP;STEP;...'] [-Dquiet=MS]
set -e
cd "$(dirname "$0")"
steps=$1
[ $# -gt 0 ] && shift
mvn -B -q -Dstyle.color=never install -DskipTests
exec mvn -B -q -Dstyle.color=never -f app.xml surefire:test -Dtest=StartCommand -DfailIfNoTests=false \
  -Dsurefire.useFile=false -Dsteps="$steps" "$@"

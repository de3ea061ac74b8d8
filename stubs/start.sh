#!/usr/bin/env bash
# The start (stand-in host): builds the app and runs it under Robolectric with the stand-in API server,
# keys from the file given or from standard input (see README). "--server" runs the API server alone.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
cp="target/test-classes:target/classes:$(cat target/test.classpath)"
if [ "${1:-}" = "--server" ]; then
    shift
    exec java -cp "$cp" apiserver.ApiServer "$@"
fi
exec java -Drobolectric.usePreinstrumentedJars=false -XX:TieredStopAtLevel=1 -cp "$cp" tvhost.TvHost "$@"

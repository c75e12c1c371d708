#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend), runs the given command against it, stops it.
# BACKEND_DATA names another data folder (default stubs/data).
set -u
cd "$(dirname "$0")/.."
mkdir -p target
: > target/backend-requests.log
java -Dbackend.data="${BACKEND_DATA:-stubs/data}" -Dbackend.log=target/backend-requests.log \
  stubs/backend/BackendStub.java > target/backend.out 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat target/backend.out; exit 1; }
  sleep 0.2
done
"$@"

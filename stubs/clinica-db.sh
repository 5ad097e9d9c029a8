#!/bin/bash
# Stand-in for the hospital's Informix database server: a PostgreSQL 15 cluster of the project's
# own on 127.0.0.1:5433 (password login, scram-sha-256; DateStyle 'iso, dmy' reads 'dd/mm/yyyy').
#   stubs/clinica-db.sh start   initdb on first use, start, create role jpacientes (password
#                               jpacientes, CREATEROLE) and database clinica, load the schema
#   stubs/clinica-db.sh stop
# Data, socket and log live in ${TMPDIR:-/tmp}/jpacientes-pg, outside the work tree so that
# `mvn clean` keeps them (the user postgres must be able to reach that folder when run as root).
# The database is made anew from src/main/sql/clinica.sql whenever that file differs from the
# copy last loaded (jpacientes-pg/cargado.sql); otherwise `start` keeps its rows.
set -e
BIN=/usr/lib/postgresql/15/bin
BASE=${TMPDIR:-/tmp}/jpacientes-pg
SQL=$(cd "$(dirname "$0")/.." && pwd)/src/main/sql/clinica.sql
exec 9<"$0" && flock 9    # one start or stop at a time
cd /
if [ "$(id -u)" = 0 ]; then SU=postgres; como() { runuser -u postgres -- "$@"; }
else SU=$(id -un); como() { "$@"; }; fi
ctl() { como $BIN/pg_ctl -D "$BASE/data" "$@" 9<&-; }
su_sql() { como $BIN/psql -h "$BASE" -p 5433 -U "$SU" -d postgres -q -v ON_ERROR_STOP=1 -c "$1"; }

case "$1" in
start)
	[ -x $BIN/initdb ] || { apt-get update && apt-get install -y postgresql; }
	if [ ! -f "$BASE/data/PG_VERSION" ]; then
		mkdir -p "$BASE" && chown "$SU" "$BASE"
		como $BIN/initdb -D "$BASE/data" -U "$SU" -E UTF8 --no-locale -A peer >/dev/null
		printf 'local all %s peer\nhost all all 127.0.0.1/32 scram-sha-256\n' "$SU" >"$BASE/data/pg_hba.conf"
		printf "%s\n" "listen_addresses = '127.0.0.1'" "port = 5433" "unix_socket_directories = '$BASE'" \
			"password_encryption = 'scram-sha-256'" "datestyle = 'iso, dmy'" >>"$BASE/data/postgresql.conf"
		ctl -l "$BASE/servidor.log" -w start >/dev/null
		su_sql "CREATE ROLE jpacientes LOGIN PASSWORD 'jpacientes' CREATEROLE"
	fi
	ctl status >/dev/null || ctl -l "$BASE/servidor.log" -w start >/dev/null
	if ! cmp -s "$SQL" "$BASE/cargado.sql"; then
		su_sql "DROP DATABASE IF EXISTS clinica"
		su_sql "CREATE DATABASE clinica OWNER jpacientes"
		PGPASSWORD=jpacientes $BIN/psql -h 127.0.0.1 -p 5433 -U jpacientes -d clinica -q -v ON_ERROR_STOP=1 -f "$SQL"
		cp "$SQL" "$BASE/cargado.sql"
	fi ;;
stop)
	[ ! -f "$BASE/data/PG_VERSION" ] || ! ctl status >/dev/null || ctl -m fast -w stop >/dev/null ;;
*)
	echo "uso: $0 start|stop" >&2; exit 2 ;;
esac

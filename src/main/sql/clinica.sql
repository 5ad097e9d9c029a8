-- Tables of the clinical database that the DAOs read and write, for the PostgreSQL stand-in
-- (stubs/clinica-db.sh loads it into database clinica as role jpacientes). Both connectors,
-- poolClinicaBD and poolGestion, use this one database. Only the columns the SQL uses; lengths are
-- placeholders. Dates are date columns read as 'dd/mm/yyyy' (DateStyle 'iso, dmy').
-- Some column names are left out on purpose, because the given SQL names them unqualified in
-- queries that join these tables (e.g. no codipers in persclin, no numerohc in cit_prestac).

create table pacientes (numerohc integer primary key, nombre varchar(40), apellid1 varchar(40), apellid2 varchar(40),
  apellid12 varchar(81) generated always as (coalesce(apellid1,'') || ' ' || coalesce(apellid2,'')) stored,
  sexo smallint, fechanac date, dni varchar(12), numeross1 varchar(15), numeross2 varchar(15), numeross3 varchar(15),
  estadopa smallint, telefono varchar(20), codipost varchar(5), provresi smallint, poblares integer, domiresi varchar(80));
create table bdu_nuhsa (numerohc integer primary key, nuhsa varchar(12));
create table provincias (codprov smallint primary key, descprov varchar(40));
create table poblacion (codiprov smallint, codpobla integer, nompobla varchar(60), primary key (codiprov, codpobla));
create table servicios (codserv varchar(10) primary key, nomserv varchar(60), tiposerv smallint, centro varchar(10), activo char(1));
create table centro (codcentro varchar(10) primary key, descrip varchar(60));
create table persclin (codpers integer primary key, nomb varchar(30), apellido1 varchar(30), apellido2 varchar(30),
  codcolegiado varchar(12), cnp varchar(12), dni varchar(12));
create table camas_fisi (ncama varchar(10) primary key, nhabitacion varchar(10), servcama varchar(10), cod_enferme varchar(10),
  tipo_cama smallint, cama_activa char(1), cama_libre smallint);
create table camas_paci (ncama varchar(10) primary key, numerohc integer not null, numicu integer not null unique, sexo char(1),
  fechanac date, fecha_ingreso date, hora_ingreso smallint, servreal varchar(10), cod_medico integer, estado_paci smallint,
  descdiag varchar(80));
create table a_trasladar (ncama varchar(10) primary key, camadest varchar(10));
create table camas_lt (ncama varchar(10) primary key, dieta varchar(6), sal varchar(10), cod_obs varchar(30), cod_obs2 varchar(30));
create table dietas (cod_dieta varchar(6) primary key, nom_dieta varchar(60));
create table histo_camas (numicu integer, ncama varchar(10), numerohc integer, fecha_llegada date, hora_llegada smallint,
  fecha_marcha date, hora_marcha smallint, servreal varchar(10), cod_medico integer);
create table histo_paci (numicu integer primary key, numerohc integer, descdiagi varchar(80));
create table ficus (numicu integer primary key, numerohc integer, dataingr date, datalta date, servreal varchar(10));
create table urg_ficus (numicu integer primary key, numerohc integer, apelnom varchar(80), edad varchar(10), serving varchar(10),
  d_serving varchar(60), f_ingreso date, h_ingreso time(0), medico integer, diag_triage varchar(80), estado varchar(10),
  localizacion varchar(30), sexo char(1), pet_espe char(1));
create table pacientes_pet (numicu integer primary key, numerohc integer, pet_esp char(1), pet_enfer char(1), pet_anali char(1),
  pet_rayos char(1), perscrip char(1), vistopet smallint, vistorx smallint, informesrx char(1));
create table urg_intercons (codigo integer primary key, numerohc integer, numicu integer, servicio varchar(10), f_peticion date,
  h_peticion varchar(8), f_fin date, h_fin varchar(8), medico varchar(12), estado char(1));
create table doc_informe (episodio integer, paciente integer, fec_aper date, codigo varchar(20), unidad varchar(10), handle integer,
  formato varchar(10));
create table cit_prestac (prestacion varchar(10) primary key, descripcion varchar(60));
create table cit_horas (minutos integer primary key, hora varchar(5));
create table cit_agendas (agenda varchar(10) primary key, descripcion varchar(60), centro varchar(10), medant integer,
  servant varchar(10), activa char(1));
create table cit_actividad (agenda varchar(10), fecha_cita date, horaini integer, numerohc integer, numicu integer, tipopaci varchar(4),
  serviciop varchar(10), serviciod varchar(10), centrod varchar(10), medicod integer, prestacion varchar(10));
create table cit_citas (agenda varchar(10), fecha_cita date, horaini integer, numerohc integer, numicu integer, tipopaci varchar(4),
  serviciop varchar(10), serviciod varchar(10), centrod varchar(10), medicod integer, prestacion varchar(10));
create table servasig (codipers integer, codiserv varchar(10), primary key (codipers, codiserv));
create table doc_servasig (usuario integer, servicio varchar(10), primary key (usuario, servicio));
create table doc_usuarios (us_nombre varchar(20) primary key, codpers integer, apelnom varchar(80));
create table us_usuarios (us_nombre varchar(20) primary key, us_dni varchar(12));
create table his_privileg (pri_usuario varchar(20), pri_perfil varchar(20), primary key (pri_usuario, pri_perfil));
create table labpeti (codpeti integer primary key, numicu integer, numerohc integer, unipet varchar(10), fecha date, hora varchar(5),
  estado smallint, codurg smallint, codlab varchar(6));
create table labdelab (codlab varchar(6) primary key, descri varchar(60));
create table labcapru (codlab varchar(6), codpru integer, descri varchar(60), codsec integer, primary key (codlab, codpru));
create table labseccion (codlab varchar(6), codsec integer, descri varchar(60), primary key (codlab, codsec));
create table labres (codpeti integer, codpru integer, norden integer, cifra double precision, rinferior double precision,
  rsuperior double precision, unidades varchar(20), primary key (codpeti, codpru));
create table labrestxt (codpeti integer, codpru integer, norden integer, tipores varchar(4), texto text, primary key (codpeti, codpru));
create table doc_hl7informes (idinfor integer primary key, idformato varchar(10), idpetic integer, episodio integer, handle integer);
create table doc_hl7doc (iddoc integer primary key, iddocext varchar(64), episodio integer, nhc integer, idtipodoc smallint);
create table nr_segui_icu (icu_origen integer, icu_destino integer, primary key (icu_origen, icu_destino));
create table nr_citas (ncita integer primary key, fecha date, horaini varchar(5), estado varchar(4), numicu integer, numerohc integer,
  v1 char(8));
create table nr_actividad (ncita integer primary key, fecha date, horaini varchar(5), realizada varchar(4), numicu integer,
  numerohc integer);
create table nr_hisexp (ncita integer, grupo char(5), tecnica char(3), primary key (ncita, grupo, tecnica));
create table nr_tecni (codtecni1 char(5), codtecni2 char(3), destecni varchar(60), primary key (codtecni1, codtecni2));
create table quirofanos (codqui varchar(6) primary key, desqui varchar(40), locqui varchar(40));
create table mot_altqui (codigo varchar(6) primary key, descri varchar(40));
create table gq_prov (qnum_hc integer, qnum_cam varchar(10), qfec_qui date, qhora varchar(5), qservici varchar(10), qcirujan integer,
  qprocedi varchar(80), qdiagnos varchar(80), observaciones varchar(200), qtipinte char(1), qquirofa varchar(6), confirmado char(1));
create table gq_hist (numicuquir integer primary key, numerohc integer, num_cama varchar(10), hora_in varchar(5), duracion integer,
  cirujano integer, diagnostico varchar(80), procedimiento varchar(80), observacion1 varchar(200), observacion2 varchar(200),
  numicu_hosp integer, tipinte char(1), fecha_int date, servicio varchar(10), quirofano varchar(6), destino varchar(6),
  suspendida char(1));

-- Prescriptions (connector poolGestion)
create table uni_presli (numero integer, numerohc integer, numicu integer, codfar varchar(12), fecini date, horini time(0), fecfin date,
  horfin time(0), codint integer, viaadm varchar(10), estado char(1));
create table uni_paucab (codint integer primary key, descri varchar(60));
create table equcab (gruequ integer primary key, descri varchar(80));
create table equlin (gruequ integer, codfar varchar(12), primary key (gruequ, codfar));

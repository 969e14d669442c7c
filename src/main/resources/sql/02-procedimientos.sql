-- Procedimientos, órdenes, convocatorias, tipos de certificado, menús, aplicaciones,
-- documentos asociados, trámites, estados obligatorios y listados

CREATE TABLE IF NOT EXISTS TIPOS_PROCEDIMIENTO (
	id NUMERIC(19) PRIMARY KEY,
	codigo VARCHAR(50),
	descripcion VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS APLICACIONES (
	id NUMERIC(19) PRIMARY KEY,
	codigo VARCHAR(50),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS PROCEDIMIENTOS (
	id NUMERIC(19) PRIMARY KEY,
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	url VARCHAR(1000),
	cd_sistema_trewa VARCHAR(50),
	ayuda_acceso VARCHAR(4000),
	mensaje_bienvenida VARCHAR(4000),
	id_aplicacion NUMERIC(19) REFERENCES APLICACIONES(id),
	id_tipo_procedimiento NUMERIC(19) REFERENCES TIPOS_PROCEDIMIENTO(id),
	visible BOOLEAN DEFAULT FALSE NOT NULL,
	presentable BOOLEAN DEFAULT FALSE NOT NULL,
	administrable BOOLEAN DEFAULT FALSE NOT NULL,
	fichero BLOB
);
CREATE INDEX IF NOT EXISTS IX_PROCEDIMIENTOS_SISTEMA ON PROCEDIMIENTOS(cd_sistema_trewa);

CREATE TABLE IF NOT EXISTS PROCEDIMIENTOS_APLICACIONES (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) NOT NULL REFERENCES PROCEDIMIENTOS(id),
	id_aplicacion NUMERIC(19) NOT NULL REFERENCES APLICACIONES(id)
);

CREATE TABLE IF NOT EXISTS ORDENES (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) REFERENCES PROCEDIMIENTOS(id),
	titulo VARCHAR(1000),
	cd_tipo_exp_trewa VARCHAR(50),
	convocante VARCHAR(255),
	beneficiario VARCHAR(255),
	referencia_boja VARCHAR(255),
	fecha TIMESTAMP,
	visible BOOLEAN DEFAULT FALSE NOT NULL
);
CREATE INDEX IF NOT EXISTS IX_ORDENES_PROCEDIMIENTO ON ORDENES(id_procedimiento);

CREATE TABLE IF NOT EXISTS CONVOCATORIAS (
	id NUMERIC(19) PRIMARY KEY,
	id_orden NUMERIC(19) REFERENCES ORDENES(id),
	titulo VARCHAR(1000),
	descripcion VARCHAR(1000),
	cd_proc_trewa VARCHAR(50),
	cd_tipo_exp_trewa VARCHAR(50),
	fecha_comienzo TIMESTAMP,
	fecha_fin TIMESTAMP,
	fecha_inicio_presentacion TIMESTAMP,
	fecha_fin_presentacion TIMESTAMP,
	visible BOOLEAN DEFAULT FALSE NOT NULL,
	fichero BLOB
);
CREATE INDEX IF NOT EXISTS IX_CONVOCATORIAS_ORDEN ON CONVOCATORIAS(id_orden);

CREATE TABLE IF NOT EXISTS TIPOS_CERTIFICADO (
	id NUMERIC(19) PRIMARY KEY,
	tipo VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS TIPOS_CERT_PROCEDIMIENTO (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) NOT NULL REFERENCES PROCEDIMIENTOS(id),
	id_tipo_certificado NUMERIC(19) NOT NULL REFERENCES TIPOS_CERTIFICADO(id)
);

-- id_perfil apunta a PERFILES (04-perfiles.sql), sin clave ajena por el orden de los scripts
CREATE TABLE IF NOT EXISTS TIPOS_CERT_PROC_PERFIL (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) NOT NULL REFERENCES PROCEDIMIENTOS(id),
	id_tipo_certificado NUMERIC(19) NOT NULL REFERENCES TIPOS_CERTIFICADO(id),
	id_perfil NUMERIC(19) NOT NULL
);

CREATE TABLE IF NOT EXISTS MENUS (
	id NUMERIC(19) PRIMARY KEY,
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	url VARCHAR(1000),
	orden NUMERIC(10)
);

MERGE INTO MENUS KEY(ID) VALUES (1, 'Usuarios', 'Gestión de usuarios', '/usuarios', 1);
MERGE INTO MENUS KEY(ID) VALUES (2, 'Procedimientos', 'Gestión de procedimientos', '/procedimientos', 2);
MERGE INTO MENUS KEY(ID) VALUES (3, 'Configuraciones', 'Configuraciones y herramientas', '/configuraciones', 3);

CREATE TABLE IF NOT EXISTS SUBMENUS (
	id NUMERIC(19) PRIMARY KEY,
	id_menu NUMERIC(19) REFERENCES MENUS(id),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	url VARCHAR(1000),
	orden NUMERIC(10)
);
MERGE INTO SUBMENUS KEY(ID) VALUES (1, 1, 'Alta de usuario', 'Alta de un usuario', '/usuarios/alta', 1);
MERGE INTO SUBMENUS KEY(ID) VALUES (2, 1, 'Búsqueda de usuarios', 'Búsqueda de usuarios', '/usuarios/buscar', 2);
MERGE INTO SUBMENUS KEY(ID) VALUES (3, 2, 'Procedimientos', 'Listado de procedimientos', '/procedimientos/listado', 1);
MERGE INTO SUBMENUS KEY(ID) VALUES (4, 2, 'Importar', 'Importación de procedimientos', '/procedimientos/importar', 2);
MERGE INTO SUBMENUS KEY(ID) VALUES (5, 3, 'Configuraciones', 'Listado de configuraciones', '/configuraciones/listado', 1);
MERGE INTO SUBMENUS KEY(ID) VALUES (6, 3, 'Herramientas', 'Tipos de herramienta', '/configuraciones/herramientas', 2);

CREATE TABLE IF NOT EXISTS DOCS_ASOCIADOS (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) REFERENCES PROCEDIMIENTOS(id),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	url VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS TRAMITES (
	id NUMERIC(19) PRIMARY KEY,
	id_procedimiento NUMERIC(19) REFERENCES PROCEDIMIENTOS(id),
	codigo VARCHAR(50),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	url_tramite VARCHAR(1000),
	visible BOOLEAN DEFAULT FALSE NOT NULL
);

CREATE TABLE IF NOT EXISTS ESTADOS_OBLIGATORIOS (
	id NUMERIC(19) PRIMARY KEY,
	codigo VARCHAR(50),
	descripcion VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS LISTADOS (
	id NUMERIC(19) PRIMARY KEY,
	codigo VARCHAR(50),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	consulta VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS CAMPOS_LISTADO (
	id NUMERIC(19) PRIMARY KEY,
	id_listado NUMERIC(19) REFERENCES LISTADOS(id),
	nombre VARCHAR(255),
	descripcion VARCHAR(1000),
	tipo VARCHAR(50),
	orden NUMERIC(10)
);

CREATE TABLE IF NOT EXISTS LISTADOS_PROCEDIMIENTO (
	id NUMERIC(19) PRIMARY KEY,
	id_listado NUMERIC(19) NOT NULL REFERENCES LISTADOS(id),
	id_procedimiento NUMERIC(19) NOT NULL REFERENCES PROCEDIMIENTOS(id)
);

-- Datos de referencia (identificadores por debajo de SEQ_MOAD)
MERGE INTO TIPOS_PROCEDIMIENTO KEY(id) VALUES (1, 'GEN', 'Procedimiento general');
MERGE INTO TIPOS_PROCEDIMIENTO KEY(id) VALUES (2, 'SUB', 'Subvenciones');
MERGE INTO ESTADOS_OBLIGATORIOS KEY(id) VALUES (1, 'INICIO', 'Inicio del expediente');
MERGE INTO ESTADOS_OBLIGATORIOS KEY(id) VALUES (2, 'FIN', 'Fin del expediente');
MERGE INTO TIPOS_CERTIFICADO KEY(id) VALUES (1, 'FNMT');

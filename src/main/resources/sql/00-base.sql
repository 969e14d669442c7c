-- Secuencia común de identificadores de la base de datos propia
CREATE SEQUENCE IF NOT EXISTS SEQ_MOAD START WITH 1000;

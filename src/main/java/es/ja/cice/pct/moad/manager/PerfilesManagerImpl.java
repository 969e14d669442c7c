package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;
import es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;
import es.ja.cice.pct.moad.model.relation.UsuarioPerfil;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestión de la lógica de negocio para el tratamiento de perfiles
 */
public class PerfilesManagerImpl implements IPerfilesManager {

    private static final Logger log = LoggerFactory.getLogger(PerfilesManagerImpl.class);

    /** Fachada de la entidad de perfiles */
    private IPerfilesFacade fachadaPerfiles;

    /** Fachada de la entidad de procedimientos */
    private IProcedimientosFacade fachadaProced;

    /** Fachada de la entidad de usuarios */
    private IUsuariosFacade fachadaUsuarios;

    /** Gestor para las operaciones Trewa de este modelo MOAD */
    private IGeneralTrewaManager managerTrewa;

    /** Gestor para las operaciones del modelo MOAD */
    private IGeneralManager managerGeneral;

    /**
     * Asigna la fachada de perfiles de usuario
     * @param fachadaPerfiles Fachada de perfiles de usuario
     */
    public final void setFachadaPerfiles(IPerfilesFacade fachadaPerfiles) {
        this.fachadaPerfiles = fachadaPerfiles;
    }

    /**
     * Asigna la fachada de procedimientos
     * @param fachadaProced Fachada de procedimientos
     */
    public final void setFachadaProced(IProcedimientosFacade fachadaProced) {
        this.fachadaProced = fachadaProced;
    }

    /**
     * Asigna la fachada de usuarios
     * @param fachadaUsuarios Fachada de usaurios
     */
    public final void setFachadaUsuarios(IUsuariosFacade fachadaUsuarios) {
        this.fachadaUsuarios = fachadaUsuarios;
    }

    /**
     * Asigna el gestor de operaciones Trewa de este modelo MOAD
     * @param managerTrewa Gestor de operaciones Trewa
     */
    public final void setManagerTrewa(IGeneralTrewaManager managerTrewa) {
        this.managerTrewa = managerTrewa;
    }

    /**
     * Asigna el gestor de operaciones de este modelo MOAD
     * @param managerGeneral Gestor de operaciones de este modelo MOAD
     */
    public final void setManagerGeneral(IGeneralManager managerGeneral) {
        this.managerGeneral = managerGeneral;
    }

    /**
     * Obtiene el perfil con ese identificador
     * @param idPerfil Identificador del perfil
     * @return Objeto PerfilImpl con el perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final PerfilImpl obtenerPerfil(BigDecimal idPerfil)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfil(idPerfil);
    }

    /**
     * Añade un perfil al modelo MOAD
     * @param nuevo Perfil a insertar
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador interno MOAD del perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final BigDecimal insertarPerfilTx(PerfilImpl nuevo, String usuarioAuditoria)
                    throws MoadException {
        BigDecimal idPerfil = null;
        String cdUsuario = null;
        Logging.debug(log, "Comprobando el nuevo perfil...");
        // Comprobación:
        if (nuevo.isDefecto() && !nuevo.isPublico()) {
            throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_NOPUBLICO");
        }
        Logging.debug(log, "Insertando el perfil en MOAD...");
        // The profile is inserted first because the public user code is built from the identifier
        // that this insert returns.
        idPerfil = fachadaPerfiles.insertarPerfil(nuevo);
        if (nuevo.isPublico()) {
            Logging.debug(log, "Se crear\u00e1 un usuario p\u00fablico para el perfil");
            // Si es público, se crea el usuario tb
            cdUsuario = Utiles.getCdUsuarioPublico(idPerfil);
            Logging.debug(log, "Insertando el usuario en MOAD...");
            // The user must exist in MOAD before the grant below, because the grant looks up
            // whether the user is public by this code.
            fachadaUsuarios.crearUsuarioPublico(cdUsuario);
            Logging.debug(log, "Asociando el usuario al perfil...");
            // The profile was created public, so the checks in concederPerfil pass for this public
            // user, even when the profile is also a default one.
            concederPerfil(idPerfil, cdUsuario, usuarioAuditoria);
        }
        Logging.debug(log, "Perfil insertado");
        return idPerfil;
    }

    /**
     * Concede un perfil a un usuario (NO escribe errores en el Log)
     * @param perfil Perfil a concede
     * @param cdUsuario Codigo del usuario al que se concede el perfil
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador interno MOAD del perfil concedido
     * @throws MoadException Cualquier error
     */
    private final BigDecimal concederPerfil(PerfilImpl perfil, String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        ProcedimientoImpl procedimiento = null;
        BigDecimal id = null;
        Logging.debug(log, "Comprobando si el usuario es p\u00fablico...");
        // The rules: a default profile may only be granted to public users, and a public user may
        // only receive public profiles. Any other combination is rejected before MOAD or Trew@ are
        // touched.
        boolean usuarioPublico = managerGeneral.esUsuarioPublico(cdUsuario);
        // Comprobación:
        if (perfil.isDefecto() && !usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_USUARIO_NO_PUBLICO");
        }
        else if (!perfil.isPublico() && usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_NO_PUBLICO_USUARIO_PUBLICO");
        }
        Logging.debug(log, "Concediendo el perfil en MOAD...");
        // MOAD is written first, then Trew@. If the Trew@ call fails, the MOAD grant has already
        // been issued.
        id = fachadaPerfiles.concederPerfil(perfil.getId(), cdUsuario);
        Logging.debug(log, "Obteniendo el procedimiento del perfil");
        procedimiento = fachadaProced.obtenerProcedimientoPorPerfil(perfil.getId());
        Logging.debug(log, "Concediendo el perfil en Trew@...");
        // This variant identifies the user in Trew@ by user code. The other variant uses the
        // user-configuration relation identifier.
        managerTrewa.concederPerfil(procedimiento.getId(), perfil.getCdNombreTrewa(), cdUsuario, usuarioAuditoria);
        return id;
    }

    /**
     * Asigna un perfil a un usuario
     * @param perfil                      Objeto del perfil concedido
     * @param idUsuConfTrewa              Identificador del tipo UsuarioConfTrewa
     * @param usuarioNuevo                Indica si el usuario es nuevo o no
     * @param usuarioAuditoria            Usuario que conecta con la base de datos para ser auditado
     * @return                            Identificador del perfil
     * @throws es.ja.cice.pct.moad.exception.MoadException
     */
    private final BigDecimal concederPerfil(PerfilImpl perfil, BigDecimal idUsuConfTrewa, boolean usuarioNuevo
                    , String usuarioAuditoria) throws MoadException {
        ProcedimientoImpl procedimiento = null;
        BigDecimal id = null;
        Logging.debug(log, "Obteniendo los datos de la relacion usuario - configuracion trewa...");
        // The user code is taken from the relation so that the same public and default checks
        // apply as in the code-based variant.
        UsuarioConfTrewa usuConfTrewa = managerTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
        String cdUsuario = usuConfTrewa.getUsuario().getCodigo();
        Logging.debug(log, "Comprobando si el usuario es p\u00fablico...");
        boolean usuarioPublico = managerGeneral.esUsuarioPublico(cdUsuario);
        // Comprobación:
        if (perfil.isDefecto() && !usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_USUARIO_NO_PUBLICO");
        }
        else if (!perfil.isPublico() && usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_NO_PUBLICO_USUARIO_PUBLICO");
        }
        Logging.debug(log, "Concediendo el perfil en MOAD...");
        // The MOAD grant is recorded against both the relation identifier and the user code.
        id = fachadaPerfiles.concederPerfil(perfil.getId(), idUsuConfTrewa, cdUsuario);
        Logging.debug(log, "Obteniendo el procedimiento del perfil");
        procedimiento = fachadaProced.obtenerProcedimientoPorPerfil(perfil.getId());
        Logging.debug(log, "Concediendo el perfil en Trew@...");
        // usuarioNuevo is passed through to Trew@ unchanged. The public entry point below always
        // sends false.
        managerTrewa.concederPerfil(procedimiento.getId(), perfil.getCdNombreTrewa()
                        , idUsuConfTrewa, usuarioNuevo, usuarioAuditoria);
        Logging.debug(log, "perfil asignado");
        return id;
    }

    /**
     * Concede un perfil a un usuario
     * @param idPerfil Identificador MOAD del perfil
     * @param cdUsuario Codigo del usuario al que se concede el perfil
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador del perfil
     * @throws MoadException Cualquier error
     */
    private final BigDecimal concederPerfil(BigDecimal idPerfil, String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        // The profile is loaded by identifier and then goes through the checks of the object-based
        // variant.
        return concederPerfil(fachadaPerfiles.obtenerPerfil(idPerfil), cdUsuario, usuarioAuditoria);
    }

    /**
     * Asigna un perfil a un usuario
     * @param idPerfil Identificador MOAD del perfil
     * @param idUsuConfTrewa Identificador del tipo UsuarioConfTrewa
     * @param usuarioNuevo Indica si el usuario es nuevo o no
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador del perfil
     * @throws MoadException Cualquier error
     */
    private final BigDecimal concederPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa
                                           , boolean usuarioNuevo, String usuarioAuditoria)
                    throws MoadException {
        return concederPerfil(fachadaPerfiles.obtenerPerfil(idPerfil), idUsuConfTrewa, usuarioNuevo, usuarioAuditoria);
    }

    /**
     * Asigna un perfil a un usuario
     * @param idPerfil Identificador MOAD del perfil
     * @param cdUsuario Codigo del usuario al que se concede el perfil
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador del perfil
     * @throws MoadException Cualquier error
     * @deprecated
     */
    @Override
    @Deprecated
    public final BigDecimal concederPerfilTx(BigDecimal idPerfil, String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        return concederPerfil(idPerfil, cdUsuario, usuarioAuditoria);
    }

    /**
     * Asigna un perfil a un usuario
     * @param idPerfil Identificador MOAD del perfil
     * @param idUsuConfTrewa Identificador del tipo UsuarioConfTrewa
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador del perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final BigDecimal concederPerfilTx(BigDecimal idPerfil, BigDecimal idUsuConfTrewa
                                            , String usuarioAuditoria)
                    throws MoadException {
        // Grants made through this entry point always treat the user as already existing.
        return concederPerfil(idPerfil, idUsuConfTrewa, false, usuarioAuditoria);
    }

    /**
     * Actualiza un perfil del modelo MOAD
     * @param modificado Perfil modificado
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     */
    @Override
    public final void actualizarPerfilTx(PerfilImpl modificado, String usuarioAuditoria)
                    throws MoadException {
        BigDecimal idPerfil = modificado.getId();
        String cdUsuario = null;

        // Comprobación:
        if (modificado.isDefecto() && !modificado.isPublico()) {
            throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_NOPUBLICO");
        }
        // Before a profile turns default, every current holder must be public. A single non-public
        // holder aborts the update before anything is written.
        if (modificado.isDefecto()) {
            Logging.debug(log, "El perfil es por defecto");
            Logging.debug(log, "Obteniendo los usuarios del perfil...");
            // Obtención de los usuarios que tienen ese perfil:
            List<UsuarioPerfil> lista = fachadaPerfiles.usuariosMismoPerfil(idPerfil);
            // If there are no holders, or the result is null, there is nothing to check, so the
            // update goes ahead.
            if (lista != null && !lista.isEmpty()) {
                Logging.debug(log, "Comprobando los usuarios obtenidos...");
                // Si hay, se comprueba que sean públicos:
                for (UsuarioPerfil usuPerf : lista) {
                    if (!managerGeneral.esUsuarioPublico(usuPerf.getCdUsuario())) {
                        throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_USUARIO_NO_PUBLICO");
                    }
                }
            }
        }
        Logging.debug(log, "Actualizando el perfil en MOAD...");
        // The profile row is updated before the public user is reconciled. The grant below reads
        // the profile back and applies the checks using its new flags.
        fachadaPerfiles.actualizarPerfil(modificado);
        if (modificado.isPublico()) {
            Logging.debug(log, "Comprobando si hay usuario p\u00fablico asociado..");
            // A public user is created only when none is linked yet. Repeated updates of a public
            // profile therefore keep a single public user.
            cdUsuario = fachadaPerfiles.obtenerUsuarioPublicoRelacionado(idPerfil);
            if (cdUsuario == null) {
                Logging.debug(log, "Se crear\u00e1 un usuario p\u00fablico para el perfil");
                // Se crea el código del usuario:
                cdUsuario = Utiles.getCdUsuarioPublico(idPerfil);
                Logging.debug(log, "Insertando el usuario en MOAD...");
                fachadaUsuarios.crearUsuarioPublico(cdUsuario);
                Logging.debug(log, "Asociando el usuario al perfil...");
                concederPerfil(idPerfil, cdUsuario, usuarioAuditoria);
            }
        }
        else {
            Logging.debug(log, "Comprobando si hay usuario p\u00fablico asociado..");
            // When a profile stops being public, its linked public user is removed from MOAD and
            // Trew@.
            cdUsuario = fachadaPerfiles.obtenerUsuarioPublicoRelacionado(idPerfil);
            if (cdUsuario != null) {
                Logging.debug(log, "Borrando al usuario en MOAD...");
                // The relation is revoked before the user is deleted, so no grant is left pointing
                // at a user that no longer exists.
                fachadaPerfiles.revocarPerfil(idPerfil, cdUsuario);
                fachadaUsuarios.eliminarUsuarioPublico(cdUsuario);
                Logging.debug(log, "Borrando al usuario en Trew@...");
                // Procedure and profile are read after the MOAD changes. The checks below
                // therefore fail only after the revoke and delete have been issued.
                ProcedimientoImpl procedimiento = fachadaProced.obtenerProcedimientoPorPerfil(idPerfil);
                PerfilImpl perfil = fachadaPerfiles.obtenerPerfil(idPerfil);
                if (procedimiento == null) {
                    throw ExceptionUtil.crearMoadException("PROCEDIMIENTO_NO_EXISTE");
                }
                if (perfil == null) {
                    throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
                }
                // Trew@ needs the system code and the Trew@ profile name, in addition to the
                // procedure and user, to remove the public user.
                managerTrewa.eliminarUsuarioPublico(procedimiento.getId(), procedimiento.getCdSistemaTrewa()
                        , perfil.getCdNombreTrewa(), cdUsuario, usuarioAuditoria);
            }
        }
    }

    /**
     * Borra un perfil del modelo MOAD
     * @param idPerfil Identificador del perfil a borrar
     */
    @Override
    public final void borrarPerfil(BigDecimal idPerfil)
                    throws MoadException {
        fachadaPerfiles.borrarPerfil(idPerfil);
    }

    /**
     * Asigna un perfil a un usuario
     * @param cdNombreTrewa Codigo del perfil concedido
     * @param cdUsuario Codigo del usuario al que se concede el perfil
     * @param idProcedimiento Identificador MOAD del procedimiento
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @return Identificador del perfil
     * @throws MoadException Cualquier error
     */
    @Override
    @Deprecated
    public final BigDecimal concederPerfilTx(String cdNombreTrewa, String cdUsuario
                                            , BigDecimal idProcedimiento, String usuarioAuditoria)
                    throws MoadException {
        // The profile is resolved by Trew@ name within the procedure and then granted by user
        // code.
        PerfilImpl perfil = fachadaPerfiles.obtenerPerfilPorCodigoTrewaProcedimiento(cdNombreTrewa, idProcedimiento);
        return concederPerfil(perfil, cdUsuario, usuarioAuditoria);
    }

    /**
     * Revoca un perfil a un usuario
     * @param perfil Perfil concedido
     * @param cdUsuario Codigo del usuario al que se revoca el perfil
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @throws MoadException Cualquier error
     */
    @Deprecated
    private final void revocarPerfil(PerfilImpl perfil, String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        ProcedimientoImpl procedimiento = null;
        Logging.debug(log, "Comprobando si el usuario es p\u00fablico...");
        // Revocation applies the same public and default rules as granting. For example, a default
        // profile cannot be revoked from a non-public user.
        boolean usuarioPublico = managerGeneral.esUsuarioPublico(cdUsuario);
        // Comprobación:
        if (perfil.isDefecto() && !usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_DEFECTO_USUARIO_NO_PUBLICO");
        }
        else if (!perfil.isPublico() && usuarioPublico) {
            throw ExceptionUtil.crearMoadException("PERFIL_NO_PUBLICO_USUARIO_PUBLICO");
        }
        Logging.debug(log, "Revocando el perfil en MOAD...");
        // MOAD is revoked first, then Trew@.
        fachadaPerfiles.revocarPerfil(perfil.getId(), cdUsuario);
        Logging.debug(log, "Obteniendo el procedimiento del perfil");
        procedimiento = fachadaProced.obtenerProcedimientoPorPerfil(perfil.getId());
        Logging.debug(log, "Revocando el perfil en Trew@...");
        managerTrewa.revocarPerfil(procedimiento.getId(), perfil.getCdNombreTrewa(), cdUsuario, usuarioAuditoria);
    }

    /**
     * Revoca un perfil a un usuario
     * @param perfil               Objeto del perfil del que se va a revocar la relacion sobre un usuario
     * @param usuConfTrewa         Usuario al que se le revoca el perfil
     * @param bElimina             Indica si se ha de eliminar el codigo del perfil en la relacion
     *                             entre el usuario y el perfil de Trewa
     * @param usuarioAuditoria     Usuario que conecta con la base de datos para ser auditado
     * @throws MoadException       Cualquier error
     */
    private final void revocarPerfil(PerfilImpl perfil, UsuarioConfTrewa usuConfTrewa
                                    , Boolean bElimina, String usuarioAuditoria)
                    throws MoadException {
        String cdUsuario = usuConfTrewa.getUsuario().getCodigo();
        ProcedimientoImpl procedimiento = null;
        Logging.debug(log, "Comprobando si el usuario es p\u00fablico...");
        managerGeneral.esUsuarioPublico(cdUsuario);
        Logging.debug(log, "Revocando el perfil en MOAD...");
        // In this variant the MOAD revocation is keyed by the relation identifier, not by the user
        // code.
        fachadaPerfiles.revocarPerfil(perfil.getId(), usuConfTrewa.getId());
        Logging.debug(log, "Obteniendo el procedimiento del perfil");
        procedimiento = fachadaProced.obtenerProcedimientoPorPerfil(perfil.getId());
        // This lookup runs after the MOAD revoke, so the profile just removed is not counted. It
        // finds other profiles with the same Trew@ name in the same Trew@ system for this
        // relation.
        List<PerfilImpl> liPerfil =
                    fachadaPerfiles.obtenerPerfiles(perfil.getCdNombreTrewa()
                        , procedimiento.getCdSistemaTrewa(), usuConfTrewa.getId());
        // The Trew@ grant is removed only when the caller asks for it and no other profile still
        // relies on the same Trew@ name for this relation. For example, if two convocatorias share
        // a Trew@ name and one is revoked, Trew@ keeps the grant.
        if (bElimina && (liPerfil.size() == 0)) {
            Logging.debug(log, "Revocando el perfil en Trew@...");
            managerTrewa.revocarPerfil(procedimiento.getId(), perfil.getCdNombreTrewa(),
                                       usuConfTrewa.getId(), usuarioAuditoria);
        }
    }

    /**
     * Revoca un perfil a un usuario
     * @param idPerfil Identificador MOAD del perfil concedido
     * @param cdUsuario Codigo del usuario al que se revoca el perfil
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @throws MoadException Cualquier error
     * @deprecated
     */
    @Override
    @Deprecated
    public final void revocarPerfilTx(BigDecimal idPerfil, String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        Logging.debug(log, "Obteniendo el perfil...");
        PerfilImpl perfil = fachadaPerfiles.obtenerPerfil(idPerfil);
        revocarPerfil(perfil, cdUsuario, usuarioAuditoria);
    }

    /**
     * Revoca un perfil a un usuario
     * @param idPerfil              Identificador MOAD del perfil concedido
     * @param idUsuConfTrewa        Identificador de la relacion entre usuario y configuracion de trewa
     * @param bElimina              Indica si se ha de eliminar el codigo del perfil en la relacion
     *                              entre el usuario y el perfil de Trewa
     * @param usuarioAuditoria      Usuario que conecta con la base de datos para ser auditado
     * @throws MoadException        Cualquier error
     */
    @Override
    public final void revocarPerfilTx(BigDecimal idPerfil, BigDecimal idUsuConfTrewa
                                     , Boolean bElimina, String usuarioAuditoria)
                    throws MoadException {
        Logging.debug(log, "Obteniendo el perfil...");
        PerfilImpl perfil = fachadaPerfiles.obtenerPerfil(idPerfil);
        Logging.debug(log, "Obteniendo la relacion Usuario-Configuracion Trew@");
        // The relation is resolved here so that the private revoke can read both the user code and
        // the relation identifier.
        UsuarioConfTrewa usuConfTrewa = managerTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
        revocarPerfil(perfil, usuConfTrewa, bElimina, usuarioAuditoria);
    }

    /**
     * Revoca un perfil a un usuario
     * @param cdNombreTrewa Codigo del perfil concedido
     * @param cdUsuario Codigo del usuario al que se revoca el perfil
     * @param idProcedimiento Identificador MOAD del procedimiento
     * @param usuarioAuditoria Usuario que conecta con la base de datos para ser auditado
     * @throws MoadException Cualquier error
     * @deprecated
     */
    @Override
    @Deprecated
    public final void revocarPerfilTx(String cdNombreTrewa, String cdUsuario
                                     , BigDecimal idProcedimiento, String usuarioAuditoria)
                    throws MoadException {
        Logging.debug(log, "Obteniendo el perfil...");
        // The profile is resolved by Trew@ name within the procedure and then revoked by user
        // code.
        PerfilImpl perfil = fachadaPerfiles.obtenerPerfilPorCodigoTrewaProcedimiento(cdNombreTrewa, idProcedimiento);
        revocarPerfil(perfil, cdUsuario, usuarioAuditoria);
    }

    /**
     * Obtiene los perfiles de un usuario (Enlaces EXT)
     * @param cdUsuario Codigo del usuario
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesDeUsuarioEXT(String cdUsuario)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesUsuarioEXT(cdUsuario);
    }

    /**
     * Obtiene los perfiles de un usuario (Enlaces EXT)
     * @param idUsuConfTrewa Identificador unico del tipo UsuarioConfTrewa
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT(BigDecimal idUsuConfTrewa)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesDeUsuConfTrewaEXT(idUsuConfTrewa);
    }

    /**
     * Obtiene los perfiles de un usuario (Enlaces EXT)
     * @param objCriterios Criterios de busqueda
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public List<PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable(Map objCriterios) throws MoadException {
        return fachadaPerfiles.obtenerPerfilesDeUsuarioEXTPaginable(objCriterios);
    }

    /**
     * Obtiene los perfiles de un usuario en una solicitud (Enlaces EXT)
     * @param idOrden Identificador de la solicitud
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesPorOrdenEXT(BigDecimal idOrden)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesPorOrdenEXT(idOrden);
    }

    /**
     * Obtiene los perfiles de un usuario en una convocatoria (Enlaces EXT)
     * @param idConvocatoria Identificador de la convocatoria
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesPorConvocatoriaEXT(BigDecimal idConvocatoria)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesPorConvocatoriaEXT(idConvocatoria);
    }

    /**
     * Obtiene los perfiles de un tipo de certificado de un procedimiento
     * @param idTipoCertificado Identificador unico del tipo de certificado
     * @param idProcedimiento Identificador unico del procedimiento
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento(BigDecimal idTipoCertificado
                                                                                , BigDecimal idProcedimiento)
                    throws MoadException {
        // The facade takes a composite key object, so the two identifiers are wrapped together.
        TipoCertProcedimiento tcp = new TipoCertProcedimiento();
        tcp.setIdProcedimiento(idProcedimiento);
        tcp.setIdTipoCertificado(idTipoCertificado);
        return fachadaPerfiles.obtenerPerfilesPorTipoCertificadoProcedimiento(tcp);
    }

    /**
     * Obtiene los perfiles asociables a un tipo de certificado de un procedimiento
     * @param idTipoCertificado Identificador unico del tipo de certificado
     * @param idProcedimiento Identificador unico del procedimiento
     * @return Lista de PerfilImpl
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(BigDecimal idTipoCertificado
                                                                                , BigDecimal idProcedimiento)
                    throws MoadException {
        // Same wrapping as above, using the relation type the associable-profiles query expects.
        TipoCertProcedimientoPerfil tcpp = new TipoCertProcedimientoPerfil();
        tcpp.setIdProcedimiento(idProcedimiento);
        tcpp.setIdTipoCertificado(idTipoCertificado);
        return fachadaPerfiles.obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(tcpp);
    }

    /**
     * Obtiene los tipos de identificación de los perfiles
     * @return Lista de tipos de identificación
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<TipoIdentificacion> obtenerTiposIdentificacion()
                    throws MoadException {
        return fachadaPerfiles.obtenerTiposIdentificacion();
    }

    /**
     * Revoca los perfiles de un usuario
     * @param cdUsuario Codigo del usuario
     * @param usuarioAuditoria Usuario que conecta con la base de datos
     * @throws MoadException Cualquier error
     * @deprecated
     */
    @Override
    @Deprecated
    public final void revocarPerfilesTx(String cdUsuario, String usuarioAuditoria)
                    throws MoadException {
        PerfilImpl perfil = null;
        Logging.debug(log, "Obteniendo perfiles de usuarios...");
        List<PerfilImpl> perfiles = obtenerPerfilesDeUsuarioEXT(cdUsuario);
        // A user with no profiles, or a null result, leaves nothing to revoke.
        if (perfiles == null || perfiles.isEmpty()) {
            return;
        }
        for (Iterator<PerfilImpl> iterator = perfiles.iterator(); iterator.hasNext();) {
            perfil = iterator.next();
            // Null entries in the list are skipped rather than revoked.
            if (perfil != null) {
                // Each profile is revoked with the public and default checks. The first failure
                // stops the loop, leaving earlier revocations already issued.
                revocarPerfil(perfil, cdUsuario, usuarioAuditoria);
            }
        }
    }

    /**
     * Obtiene el perfil para el codigo de convocatoria y codigo de trewa
     * @param idConvocatoria Codigo de convocatoria
     * @param cdNombreTrewa  Codigo de trewa del perfil
     * @return Perfil
     */
    @Override
    public final PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(BigDecimal idConvocatoria, String cdNombreTrewa)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesPorConvocatoriaYNombreTrewa(idConvocatoria, cdNombreTrewa);
    }

    /**
     * Asigna un tipo de identificación a un perfil
     * @param idTipoIdentificacion Identificador unico del tipo de identificacion
     * @param idPerfil Identificador unico del perfil
     * @return Identificador unico de la relacion TipoIdentificaPerfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final BigDecimal asignarTipoIdentificacionPerfil(BigDecimal idTipoIdentificacion, BigDecimal idPerfil)
                    throws MoadException {
        // The relation object carries only the two identifiers; the facade returns the new
        // relation identifier.
        TipoIdentificaPerfil tipoIdentPerf = new TipoIdentificaPerfil();
        tipoIdentPerf.setIdPerfil(idPerfil);
        tipoIdentPerf.setIdTipoIdentifica(idTipoIdentificacion);
        return fachadaPerfiles.asignarTipoIdentificacionPerfil(tipoIdentPerf);
    }

    /**
     * Obtiene los tipos de identificación asignables a un perfil
     * @param idPerfil Identificador unico del perfil
     * @return Lista de tipos de identificación asignables a un perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(BigDecimal idPerfil)
                    throws MoadException {
        return fachadaPerfiles.obtenerTiposIdentificacionAsignablesAPerfil(idPerfil);
    }

    /**
     * Obtiene los tipos de identificación asignados a un perfil
     * @param idPerfil Identificador unico del perfil
     * @return Lista de tipos de identificación asignados a un perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final List<TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(BigDecimal idPerfil)
                    throws MoadException {
        return fachadaPerfiles.obtenerTiposIdentificacionAsignadosAPerfil(idPerfil);
    }

    /**
     * Revocar tipo de identificación a un perfil
     * @param idTipoIdentificacion Identificador unico del tipo de identificacion
     * @param idPerfil Identificador unico del perfil
     * @throws MoadException Cualquier error
     */
    @Override
    public final void revocarTipoIdentificacionPerfil(BigDecimal idTipoIdentificacion, BigDecimal idPerfil)
                    throws MoadException {
        // The revoke is keyed by the same pair of identifiers used when the type was assigned.
        TipoIdentificaPerfil tipoIdentPerf = new TipoIdentificaPerfil();
        tipoIdentPerf.setIdPerfil(idPerfil);
        tipoIdentPerf.setIdTipoIdentifica(idTipoIdentificacion);
        fachadaPerfiles.revocarTipoIdentificacionPerfil(tipoIdentPerf);
    }

    /**
     * Obtiene un tipo de identificación
     * @param idTipoIdentificacion Identificador unico del tipo de identificacion
     * @return TipoIdentificacion
     * @throws MoadException Cualquier error
     */
    @Override
    public final TipoIdentificacion obtenerTipoIdentificacionPorClave(BigDecimal idTipoIdentificacion)
                    throws MoadException {
        return fachadaPerfiles.obtenerTipoIdentificacionPorClave(idTipoIdentificacion);
    }

    /**
     * Obtiene la relación UsuarioPerfil para un usuario a través del idUsuConfTrewa
     * @param idUsuConfTrewa Identificador unico del usuario
     * @throws MoadException Cualquier error
     * @return la relación UsuarioPerfil para un usuario a través del idUsuConfTrewa
     */
    @Override
    public final List<UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa(BigDecimal idUsuConfTrewa)
                                                                    throws MoadException {
       return fachadaPerfiles.obtenerPerfilesPorUsuConfTrewa(idUsuConfTrewa);
    }

    @Override
    public final List<PerfilImpl> obtenerPerfilesPorNombreTrewa(String cdNombreTrewa)
                    throws MoadException {
        return fachadaPerfiles.obtenerPerfilesPorNombreTrewa(cdNombreTrewa);
    }

    /**
     * Repone en MOAD los perfiles no públicos que el usuario tiene en Trew@
     * @param idUsuConfTrewa Identificador de la relacion entre usuario y configuracion de trewa
     * @throws MoadException Cualquier error
     */
    @Override
    public final void reponerPerfiles(BigDecimal idUsuConfTrewa) throws MoadException {
        PerfilImpl perfilTrewaActual = null;
        log.info("Recuperando el usuario a traves de su idUsuConfTrewa");
        // The user code is needed for the MOAD grants below, which record both the relation and
        // the user.
        UsuarioConfTrewa usuConfTrewa = managerTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
        String cdUsuario = usuConfTrewa.getUsuario().getCodigo();

        log.info("Recuperando los Perfiles de Trew@");
        // The source of truth here is the list of profiles the relation currently has in Trew@.
        List<PerfilImpl> liPerfilTREWA = managerTrewa.obtenerPerfilesUsuConfTrewa(idUsuConfTrewa);
        int numPerfilesTREWA = liPerfilTREWA.size();
        log.info("Se recorren los Perfiles en Trew@");
        for (int i = 0; i < numPerfilesTREWA; i++) {
            perfilTrewaActual = liPerfilTREWA.get(i);
            // Each Trew@ profile is matched to its MOAD profile by convocatoria and Trew@ name.
            PerfilImpl perfilActual =
                fachadaPerfiles.obtenerPerfilesPorConvocatoriaYNombreTrewa(perfilTrewaActual.getIdConvocatoria()
                                                 , perfilTrewaActual.getCdNombreTrewa());
            // Profiles with no MOAD match are skipped, and so are public ones. Public profiles
            // belong to their own public user, created when the profile is inserted or updated.
            if ((perfilActual != null) && (!perfilActual.isPublico())) {
                Logging.debug(log, "Insertando el perfil en MOAD...");
                // Only MOAD is written here; Trew@ already holds this profile, so no Trew@ call is
                // made.
                fachadaPerfiles.concederPerfil(perfilActual.getId(), idUsuConfTrewa, cdUsuario);
            }
        } // FOR perfiles
    }
}

package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.util.UtilCodifi;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.modelo.dto.BaseDto;

import java.sql.Time;
import java.util.Date;

/**
 * Dto que trae la información del paciente con las siguientes informaciones:<br>
 * <li>Historia clínica</li>
 * <li>Número de la seguridad social（nuhsa）</li>
 * <li>Número de episodio</li>
 * <li>Nombre</li>
 * <li>Sexo</li>
 * <li>Fecha de nacimiento edad</li>
 * <li>Fecha y hora de entrada</li>
 * <li>Tipo de servicio (código)</li>
 * <li>Médico responsable（código）</li>
 * <li>Nombre de médico</li>
 * <li>Primer apellido del médico</li>
 * <li>Segundo apellido del médico</li>
 * <li>Localización</li>
 * <li>Código de solicitudes de especialista</li>
 * <li>Código de solicitudes de enfermería</li>
 * <li>Código de solicitudes de análisis</li>
 * <li>El código de solicitud de rayos</li>
 * @see BaseDto
 */

public class PacienteUrgenciasDto extends BaseDto
{

    
    /**
     * Fields have package access, so code in this package can read them directly and skip what the
     * getters apply: the UtilCodifi.getCodWin conversion of names and descriptions, the sexo
     * default and the derived date and initial strings.
     */
    Integer nhc;
    String nuhsa;
    String nombre;
    Integer episodio;
    String sexo;
    Date fechaNacimiento;
    Date fechaIngreso;
    Time  horaIngreso;
    String fechaIngToString;
    String codServicio;
    String descriServicio;
    Integer medicoResponsable;
    String nombreMedico;
    String nombreMedicoMin;
    String ap1Medico;
    String ap2Medico;
    String estado;
    String descDiag;
    String edad;
    String localizacion;
    String petEspe;
    String petEnfer;
    String petAnali;
    String petRayos;
    String perscrip;
    String vistoRayos;
    String vistoPet;

    /**
     * @return the ap1Medico
     */
    public String getAp1Medico()
    {
	// The surname is stored as set and passed through UtilCodifi.getCodWin on every read. Setting
	// a getter result back stores the converted value, which is then converted again on the next
	// read.
	return UtilCodifi.getCodWin(this.ap1Medico);
    }
    /**
     * @param ap1Medico the ap1Medico to set
     */
    public void setAp1Medico(String ap1Medico)
    {
	this.ap1Medico = ap1Medico;
    }
    /**
     * @return the ap2Medico
     */
    public String getAp2Medico()
    {
	// Same read-time conversion as getAp1Medico; the stored value is left unchanged.
	return UtilCodifi.getCodWin(this.ap2Medico);
    }
    /**
     * @param ap2Medico the ap2Medico to set
     */
    public void setAp2Medico(String ap2Medico)
    {
	this.ap2Medico = ap2Medico;
    }
    /**
     * @return the codServicio
     */
    public String getCodServicio()
    {
	return codServicio;
    }
    /**
     * @param codServicio the codServicio to set
     */
    public void setCodServicio(String codServicio)
    {
	this.codServicio = codServicio;
    }
    /**
     * @return the descDiag
     */
    public String getDescDiag()
    {
	// The diagnosis text is converted on read only, like the doctor's names.
	return UtilCodifi.getCodWin(this.descDiag);
    }
    /**
     * @param descDiag the descDiag to set
     */
    public void setDescDiag(String descDiag)
    {
	this.descDiag = descDiag;
    }
    /**
     * @return the descriServicio
     */
    public String getDescriServicio()
    {
	// The service description is converted on read only; codServicio is returned as stored.
	return UtilCodifi.getCodWin(this.descriServicio);
    }
    /**
     * @param descriServicio the descriServicio to set
     */
    public void setDescriServicio(String descriServicio)
    {
	this.descriServicio = descriServicio;
    }
    /**
     * @return the edad
     */
    public String getEdad()
    {
	return edad;
    }
    /**
     * @param edad the edad to set
     */
    public void setEdad(String edad)
    {
	this.edad = edad;
    }
    /**
     * @return the estado
     */
    public String getEstado()
    {
	return estado;
    }
    /**
     * @param estado the estado to set
     */
    public void setEstado(String estado)
    {
	this.estado = estado;
    }
    /**
     * @return the fechaIngreso
     */
    public Date getFechaIngreso()
    {
	return fechaIngreso;
    }
    /**
     * @param fechaIngreso the fechaIngreso to set
     */
    public void setFechaIngreso(Date fechaIngreso)
    {
	this.fechaIngreso = fechaIngreso;
    }
    /**
     * @return the fechaIngToString
     */
    public String getFechaIngToString()
    {
	// The value is rebuilt on every call, so anything passed to setFechaIngToString is overwritten
	// and never returned. Hours and minutes are not zero-padded: an entry at 09:05 gives the date
	// text followed by " 9:5".
	try
	{
	    String f= UtilFechas.dateToString(this.getFechaIngreso());
	    this.fechaIngToString =f+" "+horaIngreso.getHours()+":"+horaIngreso.getMinutes();
	}catch (Exception e)
	{
	    // A null horaIngreso, or any other failure while formatting, gives an empty string instead
	    // of an exception.
	    this.fechaIngToString ="";
	}
	return fechaIngToString;
    }
    /**
     * @param fechaIngToString the fechaIngToString to set
     */
    public void setFechaIngToString(String fechaIngToString)
    {
	this.fechaIngToString = fechaIngToString;
    }
    /**
     * @return the fechaNacimiento
     */
    public Date getFechaNacimiento()
    {
	return fechaNacimiento;
    }
    /**
     * @param fechaNacimiento the fechaNacimiento to set
     */
    public void setFechaNacimiento(Date fechaNacimiento)
    {
	this.fechaNacimiento = fechaNacimiento;
    }
    /**
     * @return the horaIngreso
     */
    public Time getHoraIngreso()
    {
	return horaIngreso;
    }
    /**
     * @param horaIngreso the horaIngreso to set
     */
    public void setHoraIngreso(Time horaIngreso)
    {
	this.horaIngreso = horaIngreso;
    }
    /**
     * @return the medicoResponsable
     */
    public Integer getMedicoResponsable()
    {
	return medicoResponsable;
    }
    /**
     * @param medicoResponsable the medicoResponsable to set
     */
    public void setMedicoResponsable(Integer medicoResponsable)
    {
	this.medicoResponsable = medicoResponsable;
    }
    /**
     * @return the nombre
     */
    public String getNombre()
    {
	// The patient name is converted on read only, like the doctor's names.
	return UtilCodifi.getCodWin(this.nombre);
    }
    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre)
    {
	this.nombre = nombre;
    }
    /**
     * @return the nombreMedico
     */
    public String getNombreMedico()
    {
	return UtilCodifi.getCodWin(this.nombreMedico);
    }
    /**
     * @param nombreMedico the nombreMedico to set
     */
    public void setNombreMedico(String nombreMedico)
    {
	this.nombreMedico = nombreMedico;
    }
    /**
     * @return the nuhsa
     */
    public String getNuhsa()
    {
	return nuhsa;
    }
    /**
     * @param nuhsa the nuhsa to set
     */
    public void setNuhsa(String nuhsa)
    {
	this.nuhsa = nuhsa;
    }
    /**
     * @return the sexo
     */
    public String getSexo()
    {
	// A null sexo is replaced by "0" and stored, so the first read changes the field and later
	// reads also return "0".
	if (sexo==null)
	    sexo="0";
	return sexo;
    }
    /**
     * @param sexo the sexo to set
     */
    public void setSexo(String sexo)
    {
	this.sexo = sexo;
    }
    /**
     * @return the episodio
     */
    public Integer getEpisodio()
    {
	return episodio;
    }
    /**
     * @param episodio the episodio to set
     */
    public void setEpisodio(Integer episodio)
    {
	this.episodio = episodio;
    }
    /**
     * @return the nhc
     */
    public Integer getNhc()
    {
	return nhc;
    }
    /**
     * @param nhc the nhc to set
     */
    public void setNhc(Integer nhc)
    {
	this.nhc = nhc;
    }
    /**
     * @return the localizacion
     */
    public String getLocalizacion()
    {
        return localizacion;
    }
    /**
     * @param localizacion the localizacion to set
     */
    public void setLocalizacion(String localizacion)
    {
        this.localizacion = localizacion;
    }
    /**
     * @return the petAnali
     */
    public String getPetAnali()
    {
        return petAnali;
    }
    /**
     * @param petAnali the petAnali to set
     */
    public void setPetAnali(String petAnali)
    {
        this.petAnali = petAnali;
    }
    /**
     * @return the petEnfer
     */
    public String getPetEnfer()
    {
        return petEnfer;
    }
    /**
     * @param petEnfer the petEnfer to set
     */
    public void setPetEnfer(String petEnfer)
    {
        this.petEnfer = petEnfer;
    }
    /**
     * @return the petEspe
     */
    public String getPetEspe()
    {
        return petEspe;
    }
    /**
     * @param petEspe the petEspe to set
     */
    public void setPetEspe(String petEspe)
    {
        this.petEspe = petEspe;
    }
    /**
     * @return the petRayos
     */
    public String getPetRayos()
    {
        return petRayos;
    }
    /**
     * @param petRayos the petRayos to set
     */
    public void setPetRayos(String petRayos)
    {
        this.petRayos = petRayos;
    }
    /**
     * @return the nombreMedicoMin
     */
    public String getNombreMedicoMin()
    {
        // This uses the raw nombreMedico, not the getCodWin result. It keeps only the first
        // character, so "Ana" gives "A". A null or empty name gives "". Any value passed to
        // setNombreMedicoMin is overwritten here.
        if (this.nombreMedico!=null && this.nombreMedico.length()>0){
            this.nombreMedicoMin=this.nombreMedico.substring(0,1);
        }else this.nombreMedicoMin="";
        return nombreMedicoMin;
    }
    /**
     * @param nombreMedicoMin the nombreMedicoMin to set
     */
    public void setNombreMedicoMin(String nombreMedicoMin)
    {
        this.nombreMedicoMin = nombreMedicoMin;
    }
    /**
     * @return the vistoRayos
     */
    public String getVistoRayos()
    {
	return vistoRayos;
    }
    /**
     * @param vistoRayos the vistoRayos to set
     */
    public void setVistoRayos(String vistoRayos)
    {
	this.vistoRayos = vistoRayos;
    }
    /**
     * @return the vistoPet
     */
    public String getVistoPet()
    {
	return vistoPet;
    }
    /**
     * @param vistoPet the vistoPet to set
     */
    public void setVistoPet(String vistoPet)
    {
	this.vistoPet = vistoPet;
    }
    /**
     * @return the perscrip
     */
    public String getPerscrip()
    {
	return perscrip;
    }
    /**
     * @param perscrip the perscrip to set
     */
    public void setPerscrip(String perscrip)
    {
	this.perscrip = perscrip;
    }
}

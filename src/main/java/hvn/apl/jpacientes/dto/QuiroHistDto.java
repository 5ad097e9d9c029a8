/*
 * Carries one operation record: bed, start and anaesthesia times, duration, surgeon code and name
 * parts, diagnosis, procedure, observations, theatre, service and destination codes with
 * descriptions, history number and a suspension value. Apart from accessors, its only logic is
 * toPacienteCama. That method uses PacienteDao to build a PacienteCamaDto from the patient's
 * demographic data, looked up by numerohc. It fills the result only when numicuHosp is null, and
 * it turns any failure into an empty PacienteCamaDto.
 */
package hvn.apl.jpacientes.dto;

import hvn.apl.jpacientes.dao.PacienteDao;
import hvn.cm.modelo.dto.BaseDto;

import java.util.Date;

public class QuiroHistDto extends BaseDto{


	/**
	 * These are not final, so an assignment anywhere changes them for every user of the class;
	 * QuiroProvDto declares its own separate copies.
	 */
	public static String tipoOperacionProgramada = "P";
	public static String tipoOperacionUrgencia = "U";
	
	String numCama;
	String horaIn;
	Integer duraccion;
	String horaAnes;
	Integer cirujano;
	String nombre;
	String apeCir1;
	String apeCir2;
	String nombreCirujano;
	String diagnostico;
	String procedimiento;
	String observacion1;
	String observacion2;
	/**
	 * toPacienteCama looks at this field to choose its path: only a null value triggers the
	 * demographic lookup.
	 */
	Integer numicuHosp;
	String tipinte;
	Date fechaInt;
	String servicio;
	String descriServicio;
	String quirofano;
	String descriQuirofano;
	String localizacionQui;
	String destino;
	String descriDestino;
	/**
	 * Kept as text but parsed with new Integer in toPacienteCama, so it must hold only digits with
	 * no surrounding spaces; " 123" would fail to parse.
	 */
	String numerohc;
	Integer suspendida;
	
	
	public String getNumCama() {
		return numCama;
	}

	public void setNumCama(String numCama) {
		this.numCama = numCama;
	}

	public Integer getDuraccion() {
		return duraccion;
	}

	public void setDuraccion(Integer duraccion) {
		this.duraccion = duraccion;
	}

	public String getHoraAnes() {
		return horaAnes;
	}

	public void setHoraAnes(String horaAnes) {
		this.horaAnes = horaAnes;
	}

	public String getHoraIn() {
		return horaIn;
	}

	public void setHoraIn(String horaIn) {
		this.horaIn = horaIn;
	}

	public Integer getCirujano() {
		return cirujano;
	}

	public void setCirujano(Integer cirujano) {
		this.cirujano = cirujano;
	}

	public String getNombreCirujano() {
		return nombreCirujano;
	}

	public void setNombreCirujano(String nombreCirujano) {
		this.nombreCirujano = nombreCirujano;
	}

	public String getDiagnostico() {
		return diagnostico;
	}

	public void setDiagnostico(String diagnostico) {
		this.diagnostico = diagnostico;
	}

	public String getProcedimiento() {
		return procedimiento;
	}

	public void setProcedimiento(String procedimiento) {
		this.procedimiento = procedimiento;
	}

	public String getObservacion1() {
		return observacion1;
	}

	public void setObservacion1(String observacion1) {
		this.observacion1 = observacion1;
	}

	public String getObservacion2() {
		return observacion2;
	}

	public void setObservacion2(String observacion2) {
		this.observacion2 = observacion2;
	}

	public Integer getNumicuHosp() {
		return numicuHosp;
	}

	public void setNumicuHosp(Integer numicuHosp) {
		this.numicuHosp = numicuHosp;
	}

	public String getTipinte() {
		return tipinte;
	}

	public void setTipinte(String tipinte) {
		this.tipinte = tipinte;
	}


	public Date getFechaInt() {
		return fechaInt;
	}

	public void setFechaInt(Date fechaInt) {
		this.fechaInt = fechaInt;
	}

	public String getServicio() {
		return servicio;
	}

	public void setServicio(String servicio) {
		this.servicio = servicio;
	}

	public String getQuirofano() {
		return quirofano;
	}

	public void setQuirofano(String quirofano) {
		this.quirofano = quirofano;
	}

	public String getDescriQuirofano() {
		return descriQuirofano;
	}

	public void setDescriQuirofano(String descriQuirofano) {
		this.descriQuirofano = descriQuirofano;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public Integer getSuspendida() {
		return suspendida;
	}

	public void setSuspendida(Integer suspendida) {
		this.suspendida = suspendida;
	}

	public String getDescriServicio() {
		return descriServicio;
	}

	public void setDescriServicio(String descriServicio) {
		this.descriServicio = descriServicio;
	}

	public String getDescriDestino() {
		return descriDestino;
	}

	public void setDescriDestino(String descriDestino) {
		this.descriDestino = descriDestino;
	}

	public String getLocalizacionQui() {
		return localizacionQui;
	}
	public void setLocalizacionQui(String localizacionQui) {
		this.localizacionQui = localizacionQui;
	}
	public String getApeCir1() {
		return apeCir1;
	}
	public void setApeCir1(String apeCir1) {
		this.apeCir1 = apeCir1;
	}
	public String getApeCir2() {
		return apeCir2;
	}
	public void setApeCir2(String apeCir2) {
		this.apeCir2 = apeCir2;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	/**
	 * A new PacienteDao is created on every call. When numicuHosp is non-null, the freshly built
	 * salida is returned with nothing set. For example, numerohc "123" with estado " 2 " yields
	 * nhc "123", estado 2 and the bed from numCama. A failure on any step returns an equally empty
	 * object, so callers cannot tell the two cases apart.
	 */
	public PacienteCamaDto toPacienteCama(){
		PacienteDao pacienteDao = new PacienteDao();
		PacienteDemoDto pacienteDemo = new PacienteDemoDto();
		PacienteCamaDto salida = new PacienteCamaDto();
		try{
			// Sin periodo de hospitalizacion se toman los datos demograficos del paciente
			if(this.getNumicuHosp() == null){

				// new Integer does not trim its argument, so a null, padded or non-numeric history
				// number throws here and ends in the catch block.
				pacienteDemo = pacienteDao.getInfoPacienteDemografico(new Integer(this.getNumerohc()));
				
				salida.setCama(this.numCama);

				salida.setNhc(this.getNumerohc());
				salida.setNuhsa(pacienteDemo.getNuhsa());
				
				salida.setNombre(pacienteDemo.getNombre());
				salida.setAp1(pacienteDemo.getApellid1());
				salida.setAp2(pacienteDemo.getApellid2());
				// Throws if the demographic record has no sex value, which also discards all
				// fields set so far.
				salida.setSexo(pacienteDemo.getSexo().toString());
				salida.setFechaNacimiento(pacienteDemo.getFechaNaci());
				// Estado is trimmed before parsing, so " 2 " becomes 2; a null or non-numeric
				// value goes to the catch block.
				salida.setEstado(new Integer(pacienteDemo.getEstado().trim()));
				salida.setEdad(pacienteDemo.getEdad());
			}
			
		}catch (Exception ex) {
			// A new empty instance is returned instead of salida, so a partly filled result never
			// reaches the caller.
			return new PacienteCamaDto();
		}
		
		return salida;
		
	}

	public String getNumerohc() {
		return numerohc;
	}

	public void setNumerohc(String numerohc) {
		this.numerohc = numerohc;
	}

	
}

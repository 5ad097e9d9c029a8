<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%-- Ficha del paciente elegido en una lista (controlServicios.miPaciente): peticiones, interconsultas, prescripciones, quirofano, dieta y datos --%>
<f:view>
<html>
<head><title>jpacientes - Ficha del paciente</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="ficha" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:commandButton id="volverCamas" value="Pacientes en cama" action="irVisionCama"/>
	<h:commandButton id="volverUrgencias" value="Pacientes de urgencias" action="irVisionUrgencias"/>
	<h:commandButton id="volverConsultas" value="Consultas" action="irConsultas"/>
	<h:commandButton id="volverGlobal" value="Búsqueda global" action="irListaGlobal"/>
	<h:commandButton id="volverPlanilla" value="Planilla" action="irPlanillaUenf"/>
	<h:panelGrid columns="2">
		<h:outputText value="Paciente"/><h:outputText id="paciente" value="#{controlServicios.miPaciente.descriPaciente}"/>
		<h:outputText value="Médico"/><h:outputText id="medico" value="#{controlServicios.miPaciente.descriMedico}"/>
	</h:panelGrid>
	<h:panelGrid id="cama" columns="2" rendered="#{not empty controlServicios.miPaciente.infoPaciente.nhc}">
		<h:outputText value="Cama"/><h:outputText value="#{controlServicios.miPaciente.infoPaciente.cama}"/>
		<h:outputText value="NHC / episodio"/><h:outputText value="#{controlServicios.miPaciente.infoPaciente.nhc} / #{controlServicios.miPaciente.infoPaciente.episodio}"/>
		<h:outputText value="Ingreso"/><h:outputText value="#{controlServicios.miPaciente.infoPaciente.fechaIngToString}"/>
		<h:outputText value="Diagnóstico"/><h:outputText value="#{controlServicios.miPaciente.infoPaciente.descDiag}"/>
	</h:panelGrid>
	<h:panelGrid id="urgencias" columns="2" rendered="#{not empty controlServicios.miPaciente.infoPacienteUrgencias.nhc}">
		<h:outputText value="Localización"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteUrgencias.localizacion}"/>
		<h:outputText value="NHC / episodio"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteUrgencias.nhc} / #{controlServicios.miPaciente.infoPacienteUrgencias.episodio}"/>
		<h:outputText value="Ingreso"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteUrgencias.fechaIngToString}"/>
		<h:outputText value="Diagnóstico"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteUrgencias.descDiag}"/>
	</h:panelGrid>
	<h:panelGrid id="consulta" columns="2" rendered="#{not empty controlServicios.miPaciente.infoPacienteConsulta.nhc}">
		<h:outputText value="Agenda"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteConsulta.agenda}"/>
		<h:outputText value="NHC / episodio"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteConsulta.nhc} / #{controlServicios.miPaciente.infoPacienteConsulta.numicu}"/>
		<h:outputText value="Cita"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteConsulta.fechaCitaString} #{controlServicios.miPaciente.infoPacienteConsulta.descriHoraCita}"/>
		<h:outputText value="Prestación"/><h:outputText value="#{controlServicios.miPaciente.infoPacienteConsulta.descriPrestacion}"/>
	</h:panelGrid>
	<h:commandButton id="iccenf" value="Hoja enfermería (informes)" actionListener="#{controlServicios.lanzaiccenf}"/>
	<h:commandButton id="evoenf" value="Evolución enfermería" actionListener="#{controlServicios.lanzaevoenf}"/>
	<h:commandButton id="consen" value="Consentimientos" actionListener="#{controlServicios.lanzaconsen}"/>
	<h:commandButton id="evoMed" value="Evolución médica" actionListener="#{controlServicios.lanzaEvoMed}"/>
	<h:commandButton id="informes" value="Informes" actionListener="#{controlServicios.iniVisorInformesModal}"/>

	<h3>Datos demográficos</h3>
	<h:panelGrid id="demograficos" columns="2" rendered="#{not empty controlServicios.miPaciente.infoPaciDemoDto.nhc}">
		<h:outputText value="NHC"/><h:outputText id="dNhc" value="#{controlServicios.miPaciente.infoPaciDemoDto.nhc}"/>
		<h:outputText value="NUHSA"/><h:outputText id="dNuhsa" value="#{controlServicios.miPaciente.infoPaciDemoDto.nuhsa}"/>
		<h:outputText value="Paciente"/><h:outputText id="dNombre" value="#{controlServicios.miPaciente.infoPaciDemoDto.apellid1} #{controlServicios.miPaciente.infoPaciDemoDto.apellid2}, #{controlServicios.miPaciente.infoPaciDemoDto.nombre}"/>
		<h:outputText value="Sexo"/><h:outputText id="dSexo" value="#{controlServicios.miPaciente.infoPaciDemoDto.sexo}"/>
		<h:outputText value="Nacimiento (edad)"/><h:outputText id="dNacimiento" value="#{controlServicios.miPaciente.infoPaciDemoDto.fechaNaciString} (#{controlServicios.miPaciente.infoPaciDemoDto.edad})"/>
		<h:outputText value="DNI"/><h:outputText id="dDni" value="#{controlServicios.miPaciente.infoPaciDemoDto.dni}"/>
		<h:outputText value="Seguridad Social"/><h:outputText id="dNss" value="#{controlServicios.miPaciente.infoPaciDemoDto.nss1} #{controlServicios.miPaciente.infoPaciDemoDto.nss2} #{controlServicios.miPaciente.infoPaciDemoDto.nss3}"/>
		<h:outputText value="Dirección"/><h:outputText id="dDireccion" value="#{controlServicios.miPaciente.infoPaciDemoDto.direccion} #{controlServicios.miPaciente.infoPaciDemoDto.cp} #{controlServicios.miPaciente.infoPaciDemoDto.poblacion} #{controlServicios.miPaciente.infoPaciDemoDto.provincia}"/>
		<h:outputText value="Teléfono"/><h:outputText id="dTelefono" value="#{controlServicios.miPaciente.infoPaciDemoDto.telefono}"/>
	</h:panelGrid>

	<h3>Dieta</h3>
	<h:panelGrid id="dieta" columns="2" rendered="#{not empty controlServicios.miPaciente.infoDieta.ncama}">
		<h:outputText value="Cama"/><h:outputText value="#{controlServicios.miPaciente.infoDieta.ncama}"/>
		<h:outputText value="Dieta"/><h:outputText id="dietaNombre" value="#{controlServicios.miPaciente.infoDieta.codDieta} #{controlServicios.miPaciente.infoDieta.descriDieta}"/>
		<h:outputText value="Sal"/><h:outputText value="#{controlServicios.miPaciente.infoDieta.sal}"/>
		<h:outputText value="Observaciones"/><h:outputText value="#{controlServicios.miPaciente.infoDieta.obs1} #{controlServicios.miPaciente.infoDieta.obs2}"/>
	</h:panelGrid>

	<h3>Laboratorio</h3>
	<h:commandButton id="labEpisodio" value="Recargar (episodio)" actionListener="#{controlServicios.miPaciente.iniListaPeticionesLab}"/>
	<h:commandButton id="labNhc" value="Todas (por NHC)" actionListener="#{controlServicios.miPaciente.iniListaPeticionesLabPorNHC}"/>
	<h:commandButton id="labUrgencias" value="Urgencias" actionListener="#{controlServicios.miPaciente.iniListaPeticionesLabUrgencias}"/>
	<h:commandButton id="nuevaLab" value="Nueva petición" actionListener="#{controlServicios.lanzaPetNuevaLab}"/>
	<h:dataTable id="lab" var="l" value="#{controlServicios.miPaciente.listaPetLab}" binding="#{controlServicios.labBinding}">
		<h:column><f:facet name="header"><h:outputText value="Fecha"/></f:facet><h:outputText value="#{l.fechaFormateada}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Laboratorio"/></f:facet><h:outputText value="#{l.decriCodLab}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Unidad"/></f:facet><h:outputText value="#{l.unipet}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Estado"/></f:facet><h:outputText value="#{l.estado}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Urgente"/></f:facet><h:outputText value="#{l.urgencia}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Visto"/></f:facet><h:outputText value="#{l.vistopet}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Petición"/></f:facet><h:outputText value="#{l.codpeti}"/></h:column>
		<h:column><h:commandLink id="abrir" value="Abrir" actionListener="#{controlServicios.miPaciente.lanzaPetEdiLab}"/></h:column>
	</h:dataTable>

	<h3>Radiología</h3>
	<h:commandButton id="radEpisodio" value="Recargar (episodio)" actionListener="#{controlServicios.miPaciente.iniListaPeticionesRad}"/>
	<h:commandButton id="radUrgencias" value="Urgencias" actionListener="#{controlServicios.miPaciente.iniListaPeticionesRadUrgencias}"/>
	<h:commandButton id="radNhc" value="Todas (por NHC)" actionListener="#{controlServicios.miPaciente.iniListaTodasPeticionesRX}"/>
	<h:commandButton id="nuevaRx" value="Nueva petición" actionListener="#{controlServicios.iniNuevaPetRadio}"/>
	<h:dataTable id="rad" var="r" value="#{controlServicios.miPaciente.listaPetRad}" binding="#{controlServicios.radioBinding}">
		<h:column><f:facet name="header"><h:outputText value="Fecha"/></f:facet><h:outputText value="#{r.fechaFormateada}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Técnica"/></f:facet><h:outputText value="#{r.tecnica} #{r.destecni}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Estado"/></f:facet><h:outputText value="#{r.estado}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Visto"/></f:facet><h:outputText value="#{r.vistorx}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Cita"/></f:facet><h:outputText value="#{r.ncita}"/></h:column>
		<h:column><h:commandLink id="ver" value="Ver" actionListener="#{controlServicios.miPaciente.lanzaPetEdiRadio}"/></h:column>
	</h:dataTable>

	<h3>Interconsultas</h3>
	<h:inputHidden id="indicePetiInter" value="#{controlServicios.indicePetiInter}"/>
	<h:commandButton id="interRecargar" value="Recargar" actionListener="#{controlServicios.miPaciente.iniListaPeticionesInterServ}"/>
	<h:commandButton id="peticionServicio" value="Petición de servicio" actionListener="#{controlServicios.lanzaPetiServicios}"/>
	<h:dataTable id="inter" var="i" value="#{controlServicios.miPaciente.listaInterServ}" binding="#{controlServicios.interBinding}">
		<h:column><f:facet name="header"><h:outputText value="Petición"/></f:facet><h:outputText value="#{i.f_peticionString} #{i.h_peticion}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Servicio"/></f:facet><h:outputText value="#{i.descriServicio}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Médico"/></f:facet><h:outputText value="#{i.ape1Medico} #{i.ape2Medico}, #{i.nombreMedico}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Estado"/></f:facet><h:outputText value="#{i.estado}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Fin"/></f:facet><h:outputText value="#{i.f_finString} #{i.h_fin}"/></h:column>
		<h:column>
			<h:commandLink id="cerrar" value="Cerrar" rendered="#{i.estado == 'P'}" actionListener="#{controlServicios.cierraPeticionInter}"
				onclick="document.getElementById('ficha:indicePetiInter').value='#{controlServicios.interBinding.rowIndex}';"/>
		</h:column>
	</h:dataTable>
	<h:panelGrid columns="2">
		<h:outputLabel for="interServicio" value="Servicio"/>
		<h:selectOneMenu id="interServicio" value="#{controlPrincipal.infoInter.servicio}"><f:selectItems value="#{controlPrincipal.listaServicios}"/></h:selectOneMenu>
		<h:outputText value=""/>
		<h:commandButton id="cargarMedicos" value="Cargar médicos" actionListener="#{controlPrincipal.iniListaProfesionales}"/>
		<h:outputLabel for="interMedico" value="Médico"/>
		<h:selectOneMenu id="interMedico" value="#{controlPrincipal.infoInter.medico}"><f:selectItems value="#{controlPrincipal.listaProfesionales}"/></h:selectOneMenu>
		<h:outputText value=""/>
		<h:commandButton id="crearInter" value="Crear interconsulta" actionListener="#{controlServicios.creaInterConsulta}"/>
	</h:panelGrid>

	<h3>Prescripciones</h3>
	<h:commandButton id="nuevaPrescripcion" value="Nueva prescripción" actionListener="#{controlServicios.iniNuevaPrescripcion}"/>
	<h:commandButton id="prescUrgencias" value="Prescripción urgencias" actionListener="#{controlServicios.miPaciente.iniPrescripcionUrgencias}"/>
	<h:outputLink id="prescLocal" value="#{controlServicios.miPaciente.filePrescripcion}"><h:outputText value="Prescripción (local)"/></h:outputLink>
	<h:dataTable id="presc" var="m" value="#{controlServicios.miPaciente.listaPrescripciones}" binding="#{controlServicios.presBinding}">
		<h:column><f:facet name="header"><h:outputText value="Medicamento"/></f:facet><h:outputText value="#{m.descrimed}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Pauta"/></f:facet><h:outputText value="#{m.descripauta}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Vía"/></f:facet><h:outputText value="#{m.viaadm}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Inicio"/></f:facet><h:outputText value="#{m.fechainistring}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Fin"/></f:facet><h:outputText value="#{m.fechafinstring}"/></h:column>
	</h:dataTable>

	<h3>Quirófano pendiente</h3>
	<h:dataTable id="quiPen" var="q" value="#{controlServicios.miPaciente.listaQuiroPen}">
		<h:column><f:facet name="header"><h:outputText value="Fecha"/></f:facet><h:outputText value="#{q.qfecQui}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:outputText></h:column>
		<h:column><f:facet name="header"><h:outputText value="Procedimiento"/></f:facet><h:outputText value="#{q.qprocedi}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Diagnóstico"/></f:facet><h:outputText value="#{q.qdiagnos}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Cirujano"/></f:facet><h:outputText value="#{q.apeCir1} #{q.apeCir2}, #{q.nombreCirujan}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Quirófano"/></f:facet><h:outputText value="#{q.descriQuiro} #{q.localizacionQui}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Servicio"/></f:facet><h:outputText value="#{q.descriServicio}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Confirmada"/></f:facet><h:outputText value="#{q.confirmado}"/></h:column>
	</h:dataTable>
	<h3>Quirófano realizado</h3>
	<h:dataTable id="quiRea" var="q" value="#{controlServicios.miPaciente.listaQuiroRea}">
		<h:column><f:facet name="header"><h:outputText value="Fecha"/></f:facet><h:outputText value="#{q.fechaInt}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:outputText></h:column>
		<h:column><f:facet name="header"><h:outputText value="Hora"/></f:facet><h:outputText value="#{q.horaIn}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Procedimiento"/></f:facet><h:outputText value="#{q.procedimiento}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Diagnóstico"/></f:facet><h:outputText value="#{q.diagnostico}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Cirujano"/></f:facet><h:outputText value="#{q.apeCir1} #{q.apeCir2}, #{q.nombre}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Quirófano"/></f:facet><h:outputText value="#{q.descriQuirofano}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Destino"/></f:facet><h:outputText value="#{q.descriDestino}"/></h:column>
	</h:dataTable>
</h:form>
</body>
</html>
</f:view>

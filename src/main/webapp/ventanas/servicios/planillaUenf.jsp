<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Planilla de camas de una planta (unidad de enfermeria), con sus cuentas y el ocupante de cada cama --%>
<f:view>
<html>
<head><title>jpacientes - Planilla de planta</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="planilla" binding="#{controlUenf.formulario}">
	<h:messages/>
	<h:panelGrid id="cabeceraPlanta" columns="2">
		<h:outputText value="Planta"/><h:outputText id="uenf" value="#{controlUenf.modelouenf.infoCabecera.uenf} #{controlUenf.modelouenf.infoCabecera.descriUenf}"/>
		<h:outputText value="Total"/><h:outputText id="total" value="#{controlUenf.modelouenf.infoCabecera.total}"/>
		<h:outputText value="Dotación"/><h:outputText id="dotacion" value="#{controlUenf.modelouenf.infoCabecera.dotacion}"/>
		<h:outputText value="Ocupadas"/><h:outputText id="ocupadas" value="#{controlUenf.modelouenf.infoCabecera.numOcupadas}"/>
		<h:outputText value="Libres"/><h:outputText id="libres" value="#{controlUenf.modelouenf.infoCabecera.numLibres}"/>
		<h:outputText value="Supletorias"/><h:outputText id="supletorias" value="#{controlUenf.modelouenf.infoCabecera.numSupletorias}"/>
		<h:outputText value="Pacientes"/><h:outputText id="numPacientes" value="#{controlUenf.modelouenf.infoCabecera.numPacientes}"/>
		<h:outputText value="Camas en la lista"/><h:outputText id="totalLista" value="#{controlUenf.totalLista}"/>
		<h:outputText value="Actualizado a las"/><h:outputText id="tupdate" value="#{controlUenf.tupdate}"/>
	</h:panelGrid>
	<h:commandButton id="actualizar" value="Actualizar" actionListener="#{controlUenf.actualizaLista}"/>
	<h:commandButton id="peticionServicio" value="Petición de servicio" actionListener="#{controlUenf.lanzaPetiServicios}"/>
	<h:outputText value=" Paciente seleccionado: "/>
	<h:commandButton id="iccenf" value="Hoja enfermería (informes)" actionListener="#{controlUenf.lanzaiccenf}"/>
	<h:commandButton id="evoenf" value="Evolución enfermería" actionListener="#{controlUenf.lanzaevoenf}"/>
	<h:commandButton id="consen" value="Consentimientos" actionListener="#{controlUenf.lanzaconsen}"/>
	<h:commandButton id="evoMed" value="Evolución médica" actionListener="#{controlUenf.lanzaEvoMed}"/>
	<h:commandButton id="informes" value="Informes" actionListener="#{controlUenf.iniVisorInformes}"/>
	<h:panelGrid id="demograficos" columns="2" rendered="#{not empty controlUenf.infoPaciDemoDto.nhc}">
		<h:outputText value="NHC"/><h:outputText id="dNhc" value="#{controlUenf.infoPaciDemoDto.nhc}"/>
		<h:outputText value="NUHSA"/><h:outputText id="dNuhsa" value="#{controlUenf.infoPaciDemoDto.nuhsa}"/>
		<h:outputText value="Paciente"/><h:outputText id="dNombre" value="#{controlUenf.infoPaciDemoDto.apellid1} #{controlUenf.infoPaciDemoDto.apellid2}, #{controlUenf.infoPaciDemoDto.nombre}"/>
		<h:outputText value="Sexo"/><h:outputText id="dSexo" value="#{controlUenf.infoPaciDemoDto.sexo}"/>
		<h:outputText value="Nacimiento (edad)"/><h:outputText id="dNacimiento" value="#{controlUenf.infoPaciDemoDto.fechaNaciString} (#{controlUenf.infoPaciDemoDto.edad})"/>
		<h:outputText value="DNI"/><h:outputText id="dDni" value="#{controlUenf.infoPaciDemoDto.dni}"/>
		<h:outputText value="Dirección"/><h:outputText id="dDireccion" value="#{controlUenf.infoPaciDemoDto.direccion} #{controlUenf.infoPaciDemoDto.cp} #{controlUenf.infoPaciDemoDto.poblacion} #{controlUenf.infoPaciDemoDto.provincia}"/>
		<h:outputText value="Teléfono"/><h:outputText id="dTelefono" value="#{controlUenf.infoPaciDemoDto.telefono}"/>
	</h:panelGrid>
	<t:dataTable id="camas" var="c" value="#{controlUenf.listaCamasFisi}" binding="#{controlUenf.listaBinding}">
		<h:column><f:facet name="header"><h:outputText value="Cama"/></f:facet><h:outputText value="#{c.ncama}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Habitación"/></f:facet><h:outputText value="#{c.nhabitacion}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Tipo"/></f:facet><h:outputText value="#{c.tipo_cama}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Activa"/></f:facet><h:outputText value="#{c.cama_activa}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Libre"/></f:facet><h:outputText value="#{c.cama_libre}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="NHC"/></f:facet><h:outputText value="#{c.nhc}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Episodio"/></f:facet><h:outputText value="#{c.episodio}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Paciente"/></f:facet><h:outputText value="#{c.ap1} #{c.ap2}, #{c.nombre}" rendered="#{not empty c.nombre}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Diagnóstico"/></f:facet><h:outputText value="#{c.descDiag}"/></h:column>
		<h:column><f:facet name="header"><h:outputText value="Traslado"/></f:facet><h:outputText value="#{c.aorigen} #{c.adestino}"/></h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Peticiones"/></f:facet>
			<h:outputText value="Lab#{c.vistoPet == '1' ? '' : '*'} " rendered="#{c.tienePeticionesLab}"/>
			<h:outputText value="Citas Rx#{c.vistoRayos == '1' ? '' : '*'} " rendered="#{c.tieneCitasRadio}"/>
			<h:outputText value="Result. Rx#{c.vistoRayos == '1' ? '' : '*'} " rendered="#{c.tieneResulRadio}"/>
			<h:outputText value="Presc. " rendered="#{c.tienePrescripciones}"/>
			<h:outputText value="Quir. pend. " rendered="#{c.tieneQuiroPen}"/>
			<h:outputText value="Quir. real." rendered="#{c.tieneQuiroRel}"/>
		</h:column>
		<h:column>
			<h:commandLink id="sel" value="Seleccionar" actionListener="#{controlUenf.iniEnfermeria}"/>
			<h:outputText value=" "/>
			<h:commandLink id="datos" value="Datos" actionListener="#{controlUenf.iniDatosDemograficoCamas}"/>
			<h:outputText value=" "/>
			<h:commandLink id="lab" value="Laboratorio" actionListener="#{controlUenf.iniListaPeticionesLab}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="rad" value="Radiología" actionListener="#{controlUenf.iniListaPeticionesRad}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="inter" value="Interconsultas" actionListener="#{controlUenf.iniInterconsultas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="presc" value="Prescripciones" actionListener="#{controlUenf.iniPrescripciones}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="quiPen" value="Quirófano" actionListener="#{controlUenf.iniInterQuiPen}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="quiRea" value="Quirófano realizado" actionListener="#{controlUenf.iniInterQuiRea}" action="irFichaPaciente"/>
			<h:outputText value=" | "/>
			<h:commandLink id="nuevaPeticion" value="Petición de servicio" actionListener="#{controlUenf.iniNuevaPeticionInter}"/>
			<h:outputText value=" "/>
			<h:commandLink id="nuevaRx" value="Nueva petición Rx" actionListener="#{controlUenf.iniNuevaPetRadio}"/>
		</h:column>
	</t:dataTable>
</h:form>
</body>
</html>
</f:view>

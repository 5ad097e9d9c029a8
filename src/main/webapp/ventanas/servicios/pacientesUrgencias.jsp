<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Pacientes de un servicio de urgencias; cada fila lleva a la ficha o abre otra aplicacion --%>
<f:view>
<html>
<head><title>jpacientes - Pacientes de urgencias</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="urgencias" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputText value="Servicio"/><h:outputText id="plantaSel" value="#{controlServicios.plantaSel}"/>
		<h:outputText value="Actualizado a las"/><h:outputText id="tupdate" value="#{controlServicios.tupdate}"/>
		<h:outputText value="Pacientes"/><h:outputText id="tama" value="#{controlServicios.tamaPaciUrgencias}"/>
	</h:panelGrid>
	<h:commandButton id="actualizar" value="Actualizar" actionListener="#{controlServicios.actualizaListaPlanta}"/>
	<h:commandButton id="mostrarFiltro" value="Filtro" actionListener="#{controlServicios.pulsaBotonMuestraFiltro}"/>
	<h:panelGrid id="filtro" columns="2" rendered="#{controlServicios.muestraFBusqueda}">
		<h:outputLabel for="fLocalizacion" value="Localización"/><h:inputText id="fLocalizacion" value="#{controlServicios.filtroBusquedaPacienteUrgencias.localizacion}"/>
		<h:outputLabel for="fNhc" value="NHC"/><h:inputText id="fNhc" value="#{controlServicios.filtroBusquedaPacienteUrgencias.nhc}"/>
		<h:outputLabel for="fNuhsa" value="NUHSA"/><h:inputText id="fNuhsa" value="#{controlServicios.filtroBusquedaPacienteUrgencias.nuhsa}"/>
		<h:outputLabel for="fNombre" value="Nombre"/><h:inputText id="fNombre" value="#{controlServicios.filtroBusquedaPacienteUrgencias.nombre}"/>
		<h:outputLabel for="fSexo" value="Sexo"/><h:inputText id="fSexo" value="#{controlServicios.filtroBusquedaPacienteUrgencias.sexo}"/>
		<h:outputLabel for="fEdad" value="Edad"/><h:inputText id="fEdad" value="#{controlServicios.filtroBusquedaPacienteUrgencias.edad}"/>
		<h:outputLabel for="fIngreso" value="Ingreso (dd/mm/aaaa)"/>
		<h:inputText id="fIngreso" value="#{controlServicios.filtroBusquedaPacienteUrgencias.fechaIngreso}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:inputText>
		<h:outputLabel for="fDiag" value="Diagnóstico"/><h:inputText id="fDiag" value="#{controlServicios.filtroBusquedaPacienteUrgencias.descDiag}"/>
		<h:outputLabel for="fServicio" value="Servicio"/><h:inputText id="fServicio" value="#{controlServicios.filtroBusquedaPacienteUrgencias.descriServicio}"/>
		<h:commandButton id="filtrar" value="Filtrar" actionListener="#{controlServicios.filtraUrgencias}"/>
		<h:commandButton id="quitarFiltro" value="Quitar filtro" actionListener="#{controlServicios.desactivaFiltroUrgencias}"/>
	</h:panelGrid>
	<t:dataTable id="pacientes" var="p" value="#{controlServicios.listaPacientesUrgencias}" binding="#{controlServicios.listaBinding}"
			sortColumn="#{controlServicios.sortPacientes}" sortAscending="#{controlServicios.ascending}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordLocalizacion" columnName="localizacion" arrow="true"><h:outputText value="Localización"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.localizacion}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNhc" columnName="nhc" arrow="true"><h:outputText value="NHC"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.nhc}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNuhsa" columnName="nuhsa" arrow="true"><h:outputText value="NUHSA"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.nuhsa}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordPaciente" columnName="paciente" arrow="true"><h:outputText value="Paciente"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriPaciente}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordSexo" columnName="sexo" arrow="true"><h:outputText value="Sexo"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.sexo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordEdad" columnName="edad" arrow="true"><h:outputText value="Edad"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.edad}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordIngreso" columnName="fechaIngreso" arrow="true"><h:outputText value="Ingreso"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.fechaIngToString}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordDiag" columnName="diagnostico" arrow="true"><h:outputText value="Diagnóstico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.descDiag}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordMedico" columnName="medico" arrow="true"><h:outputText value="Médico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriMedico}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordServicio" columnName="servicio" arrow="true"><h:outputText value="Servicio"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteUrgencias.descriServicio}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Peticiones"/></f:facet>
			<h:outputText value="Lab#{p.infoPacienteUrgencias.vistoPet == '1' ? '' : '*'} " rendered="#{p.tienePeticionesLab}"/>
			<h:outputText value="Citas Rx#{p.infoPacienteUrgencias.vistoRayos == '1' ? '' : '*'} " rendered="#{p.tieneCitasRadio}"/>
			<h:outputText value="Result. Rx#{p.infoPacienteUrgencias.vistoRayos == '1' ? '' : '*'} " rendered="#{p.tieneResulRadio}"/>
			<h:outputText value="Presc. " rendered="#{p.tienePrescripciones}"/>
			<h:outputText value="Quir. pend. " rendered="#{p.tieneQuiroPen}"/>
			<h:outputText value="Quir. real." rendered="#{p.tieneQuiroRel}"/>
		</h:column>
		<h:column>
			<h:commandLink id="datos" value="Datos" actionListener="#{controlServicios.iniDatosDemograficoUrgencias}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="lab" value="Laboratorio" actionListener="#{controlServicios.iniListaPeticionesLabUrgencias}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="rad" value="Radiología" actionListener="#{controlServicios.iniListaPeticionesRadUrgencias}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="inter" value="Interconsultas" actionListener="#{controlServicios.iniInterconsultasUrgencias}" action="irFichaPaciente"/>
			<h:outputText value=" | "/>
			<h:commandLink id="nuevaPeticion" value="Petición de servicio" actionListener="#{controlServicios.iniNuevaPeticionUrgencias}"/>
			<h:outputText value=" "/>
			<h:commandLink id="informes" value="Informes" actionListener="#{controlServicios.iniVisorInformes}"/>
		</h:column>
	</t:dataTable>
</h:form>
</body>
</html>
</f:view>

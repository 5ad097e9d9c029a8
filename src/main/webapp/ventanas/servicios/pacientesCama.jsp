<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Pacientes en cama de un servicio o de una planta; cada fila lleva a la ficha o abre otra aplicacion --%>
<f:view>
<html>
<head><title>jpacientes - Pacientes en cama</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="camas" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputText value="Servicio / planta"/><h:outputText id="plantaSel" value="#{controlServicios.plantaSel}"/>
		<h:outputText value="Hoy"/><h:outputText id="hoy" value="#{controlServicios.hoy}"/>
		<h:outputText value="Actualizado a las"/><h:outputText id="tupdate" value="#{controlServicios.tupdate}"/>
		<h:outputText value="Pacientes"/><h:outputText id="tama" value="#{controlServicios.tamaPaciPlanta}"/>
	</h:panelGrid>
	<h:commandButton id="actualizar" value="Actualizar" actionListener="#{controlServicios.actualizaListaPlanta}"/>
	<h:commandButton id="recargar" value="Recargar" actionListener="#{controlServicios.recargaTablaPacientesCama}"/>
	<h:commandButton id="tiempo" value="Recarga en #{controlServicios.tiempo}" actionListener="#{controlServicios.actualizaTiempo}"/>
	<h:commandButton id="mostrarFiltro" value="Filtro" actionListener="#{controlServicios.pulsaBotonMuestraFiltro}"/>
	<h:panelGrid id="filtro" columns="2" rendered="#{controlServicios.muestraFBusqueda}">
		<h:outputLabel for="fCama" value="Cama"/><h:inputText id="fCama" value="#{controlServicios.filtroBusquedaPacienteCama.cama}"/>
		<h:outputLabel for="fNhc" value="NHC"/><h:inputText id="fNhc" value="#{controlServicios.filtroBusquedaPacienteCama.nhc}"/>
		<h:outputLabel for="fNuhsa" value="NUHSA"/><h:inputText id="fNuhsa" value="#{controlServicios.filtroBusquedaPacienteCama.nuhsa}"/>
		<h:outputLabel for="fNombre" value="Nombre"/><h:inputText id="fNombre" value="#{controlServicios.filtroBusquedaPacienteCama.nombre}"/>
		<h:outputLabel for="fAp1" value="Primer apellido"/><h:inputText id="fAp1" value="#{controlServicios.filtroBusquedaPacienteCama.ap1}"/>
		<h:outputLabel for="fAp2" value="Segundo apellido"/><h:inputText id="fAp2" value="#{controlServicios.filtroBusquedaPacienteCama.ap2}"/>
		<h:outputLabel for="fSexo" value="Sexo (0 todos)"/><h:inputText id="fSexo" value="#{controlServicios.filtroBusquedaPacienteCama.sexo}"/>
		<h:outputLabel for="fIngreso" value="Ingreso (dd/mm/aaaa)"/>
		<h:inputText id="fIngreso" value="#{controlServicios.filtroBusquedaPacienteCama.fechaIngreso}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:inputText>
		<h:outputLabel for="fDiag" value="Diagnóstico"/><h:inputText id="fDiag" value="#{controlServicios.filtroBusquedaPacienteCama.descDiag}"/>
		<h:outputLabel for="fServicio" value="Servicio"/><h:inputText id="fServicio" value="#{controlServicios.filtroBusquedaPacienteCama.codServicio}"/>
		<h:commandButton id="filtrar" value="Filtrar" actionListener="#{controlServicios.filtraCama}"/>
		<h:commandButton id="quitarFiltro" value="Quitar filtro" actionListener="#{controlServicios.desactivaFiltroCama}"/>
	</h:panelGrid>
	<t:dataTable id="pacientes" var="p" value="#{controlServicios.listaPacientes}" binding="#{controlServicios.listaBinding}"
			sortColumn="#{controlServicios.sortPacientes}" sortAscending="#{controlServicios.ascending}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCama" columnName="cama" arrow="true"><h:outputText value="Cama"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.cama}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNhc" columnName="nhc" arrow="true"><h:outputText value="NHC"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.nhc}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNuhsa" columnName="nuhsa" arrow="true"><h:outputText value="NUHSA"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.nuhsa}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordPaciente" columnName="paciente" arrow="true"><h:outputText value="Paciente"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriPaciente}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordSexo" columnName="sexo" arrow="true"><h:outputText value="Sexo"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.sexo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordEdad" columnName="edad" arrow="true"><h:outputText value="Edad"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.edad}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordIngreso" columnName="fechaIngreso" arrow="true"><h:outputText value="Ingreso"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.fechaIngToString}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordDiag" columnName="diagnostico" arrow="true"><h:outputText value="Diagnóstico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.descDiag}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordMedico" columnName="medico" arrow="true"><h:outputText value="Médico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriMedico}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordServicio" columnName="servicio" arrow="true"><h:outputText value="Servicio"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.descriServicio}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Peticiones"/></f:facet>
			<h:outputText value="Lab#{p.infoPaciente.vistoPet == '1' ? '' : '*'} " rendered="#{p.tienePeticionesLab}"/>
			<h:outputText value="Citas Rx#{p.infoPaciente.vistoRayos == '1' ? '' : '*'} " rendered="#{p.tieneCitasRadio}"/>
			<h:outputText value="Result. Rx#{p.infoPaciente.vistoRayos == '1' ? '' : '*'} " rendered="#{p.tieneResulRadio}"/>
			<h:outputText value="Presc. " rendered="#{p.tienePrescripciones}"/>
			<h:outputText value="Interc. pend. " rendered="#{p.tienePeticionesInterPen}"/>
			<h:outputText value="Interc. fin. " rendered="#{p.tienePeticionesInterFin}"/>
			<h:outputText value="Quir. pend. " rendered="#{p.tieneQuiroPen}"/>
			<h:outputText value="Quir. real." rendered="#{p.tieneQuiroRel}"/>
		</h:column>
		<h:column>
			<h:commandLink id="sel" value="Seleccionar" actionListener="#{controlServicios.iniEnfermeria}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="datos" value="Datos" actionListener="#{controlServicios.iniDatosDemograficoCamas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="dieta" value="Dieta" actionListener="#{controlServicios.getInfoDieta}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="lab" value="Laboratorio" actionListener="#{controlServicios.iniListaPeticionesLab}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="rad" value="Radiología" actionListener="#{controlServicios.iniListaPeticionesRad}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="inter" value="Interconsultas" actionListener="#{controlServicios.iniInterconsultas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="presc" value="Prescripciones" actionListener="#{controlServicios.iniPrescripciones}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="quiPen" value="Quirófano pendiente" actionListener="#{controlServicios.iniInterQuiPen}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="quiRea" value="Quirófano realizado" actionListener="#{controlServicios.iniInterQuiRea}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="quiTot" value="Quirófano (todo)" actionListener="#{controlServicios.iniInterQuiPenTotal}" action="irFichaPaciente"/>
			<h:outputText value=" | "/>
			<h:commandLink id="nuevaPeticion" value="Petición de servicio" actionListener="#{controlServicios.iniNuevaPeticionInter}"/>
			<h:outputText value=" "/>
			<h:commandLink id="informes" value="Informes" actionListener="#{controlServicios.iniVisorInformes}"/>
		</h:column>
	</t:dataTable>
</h:form>
</body>
</html>
</f:view>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Agendas de consulta; se elige una, se dan las fechas y se buscan sus citas; cada cita lleva a la ficha --%>
<f:view>
<html>
<head><title>jpacientes - Consultas</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="consultas" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:outputLabel for="centro" value="Centro"/>
	<h:inputText id="centro" value="#{controlServicios.descriCentro}"/>
	<h:commandButton id="filtrarCentro" value="Filtrar centro" actionListener="#{controlServicios.recargaListaConsultas}"/>
	<t:dataTable id="lista" var="s" value="#{controlServicios.miMedico.listaConsultas}" binding="#{controlServicios.miMedico.consultaBinding}"
			sortColumn="#{controlServicios.miMedico.sortServicios}" sortAscending="#{controlServicios.miMedico.ascending}"
			rowStyleClass="#{s.servicioVisibleIU ? 'visible' : 'oculto'}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCodigo" columnName="codigo" arrow="true"><h:outputText value="Agenda"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.codigo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordDescri" columnName="descri" arrow="true"><h:outputText value="Consulta"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.descri}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCentro" columnName="centro" arrow="true"><h:outputText value="Centro"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.centro}"/>
		</h:column>
		<h:column>
			<h:commandLink id="sel" value="Seleccionar" actionListener="#{controlServicios.obtenLineaConsulta}"/>
		</h:column>
	</t:dataTable>
	<h:panelGrid columns="2">
		<h:outputText value="Consulta"/><h:outputText id="consultaSel" value="#{controlServicios.consultaSel}"/>
		<h:outputLabel for="fechaIni" value="Desde (dd/mm/aaaa)"/>
		<h:inputText id="fechaIni" value="#{controlServicios.miMedico.fechaIni}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:inputText>
		<h:outputLabel for="fechaFin" value="Hasta (dd/mm/aaaa)"/>
		<h:inputText id="fechaFin" value="#{controlServicios.miMedico.fechaFin}"><f:convertDateTime pattern="dd/MM/yyyy"/></h:inputText>
	</h:panelGrid>
	<h:commandButton id="buscar" value="Buscar" actionListener="#{controlServicios.buscaPacienteEnConsulta}"/>
	<h:commandButton id="actualizar" value="Actualizar" actionListener="#{controlServicios.actualizaListaPlanta}"/>
	<h:commandButton id="mostrarFiltro" value="Filtro" actionListener="#{controlServicios.pulsaBotonMuestraFiltro}"/>
	<h:panelGrid id="filtro" columns="2" rendered="#{controlServicios.muestraFBusqueda}">
		<h:outputLabel for="fNhc" value="NHC"/><h:inputText id="fNhc" value="#{controlServicios.filtroBusquedaPacienteConsulta.nhc}"/>
		<h:outputLabel for="fNuhsa" value="NUHSA"/><h:inputText id="fNuhsa" value="#{controlServicios.filtroBusquedaPacienteConsulta.nuhsa}"/>
		<h:outputLabel for="fNombre" value="Nombre"/><h:inputText id="fNombre" value="#{controlServicios.filtroBusquedaPacienteConsulta.nombrep}"/>
		<h:outputLabel for="fAp1" value="Primer apellido"/><h:inputText id="fAp1" value="#{controlServicios.filtroBusquedaPacienteConsulta.ap1p}"/>
		<h:outputLabel for="fAp2" value="Segundo apellido"/><h:inputText id="fAp2" value="#{controlServicios.filtroBusquedaPacienteConsulta.ap2p}"/>
		<h:outputLabel for="fPrestacion" value="Prestación"/><h:inputText id="fPrestacion" value="#{controlServicios.filtroBusquedaPacienteConsulta.descriPrestacion}"/>
		<h:outputLabel for="fServicio" value="Servicio"/><h:inputText id="fServicio" value="#{controlServicios.filtroBusquedaPacienteConsulta.servProc}"/>
		<h:outputLabel for="fMedico" value="Médico (nombre)"/><h:inputText id="fMedico" value="#{controlServicios.filtroBusquedaPacienteConsulta.nombrem}"/>
		<h:commandButton id="filtrar" value="Filtrar" actionListener="#{controlServicios.filtraConsulta}"/>
		<h:commandButton id="quitarFiltro" value="Quitar filtro" actionListener="#{controlServicios.desactivaFiltroConsulta}"/>
	</h:panelGrid>
	<h:panelGrid columns="2">
		<h:outputText value="Actualizado a las"/><h:outputText id="tupdate" value="#{controlServicios.tupdate}"/>
		<h:outputText value="Citas"/><h:outputText id="tama" value="#{controlServicios.tamaPaciConsulta}"/>
	</h:panelGrid>
	<t:dataTable id="pacientes" var="p" value="#{controlServicios.listaPacientesConsulta}" binding="#{controlServicios.listaBinding}"
			sortColumn="#{controlServicios.sortPacientes}" sortAscending="#{controlServicios.ascending}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordAgenda" columnName="agenda" arrow="true"><h:outputText value="Agenda"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.agenda}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCentro" columnName="centro" arrow="true"><h:outputText value="Centro"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.centro}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordFecha" columnName="fechaIngreso" arrow="true"><h:outputText value="Fecha"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.fechaCitaString}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordHora" columnName="horaCita" arrow="true"><h:outputText value="Hora"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.descriHoraCita}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNhc" columnName="nhc" arrow="true"><h:outputText value="NHC"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.nhc}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordNuhsa" columnName="nuhsa" arrow="true"><h:outputText value="NUHSA"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.nuhsa}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordPaciente" columnName="paciente" arrow="true"><h:outputText value="Paciente"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriPaciente}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordPrestacion" columnName="prestacion" arrow="true"><h:outputText value="Prestación"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.descriPrestacion}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordMedico" columnName="medico" arrow="true"><h:outputText value="Médico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriMedico}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordServicio" columnName="servicio" arrow="true"><h:outputText value="Servicio"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPacienteConsulta.descriServProc}"/>
		</h:column>
		<h:column>
			<h:commandLink id="datos" value="Datos" actionListener="#{controlServicios.iniDatosDemograficoConsultas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="lab" value="Laboratorio" actionListener="#{controlServicios.iniListaPeticionesLabConsultas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="rad" value="Radiología" actionListener="#{controlServicios.iniListaPeticionesRadConsultas}" action="irFichaPaciente"/>
			<h:outputText value=" "/>
			<h:commandLink id="inter" value="Interconsultas" actionListener="#{controlServicios.iniInterconsultasConsulta}" action="irFichaPaciente"/>
			<h:outputText value=" | "/>
			<h:commandLink id="nuevaPeticion" value="Petición de servicio" actionListener="#{controlServicios.iniNuevaPeticionInterConsulta}"/>
			<h:outputText value=" "/>
			<h:commandLink id="informes" value="Informes" actionListener="#{controlServicios.iniVisorInformes}"/>
		</h:column>
	</t:dataTable>
</h:form>
</body>
</html>
</f:view>

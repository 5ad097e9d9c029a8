<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<f:view>
<html>
<head><title>jpacientes - Menú</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h:form id="menu" binding="#{controlPrincipal.formulario}">
	<h:messages/>
	<h:panelGrid columns="1">
		<h:commandButton id="misServicios" value="Mis servicios" actionListener="#{controlPrincipal.profesional.iniListaServiciosMedico}" action="irServicios"/>
		<h:commandButton id="todosServicios" value="Todos los servicios" actionListener="#{controlPrincipal.profesional.iniTodosServicios2}" action="irServicios"/>
		<h:commandButton id="misPlantas" value="Mis plantas" actionListener="#{controlPrincipal.profesional.iniListaPlantasMedico}" action="irPlantas"/>
		<h:commandButton id="todasPlantas" value="Todas las plantas" actionListener="#{controlPrincipal.profesional.iniTodosServicios}" action="irPlantas"/>
		<h:commandButton id="misConsultas" value="Mis consultas" actionListener="#{controlPrincipal.profesional.iniListaConsultas}" action="irConsultas"/>
		<h:commandButton id="consultasServicios" value="Consultas de mis servicios" actionListener="#{controlPrincipal.profesional.iniListaConsultasServicios}" action="irConsultas"/>
		<h:commandButton id="todasConsultas" value="Todas las consultas" actionListener="#{controlPrincipal.profesional.iniListaTodasConsultas}" action="irConsultas"/>
		<h:commandButton id="busquedaGlobal" value="Búsqueda global" action="irBusquedaGlobal"/>
		<h:commandButton id="buscaPaciente" value="Buscar paciente" actionListener="#{controlPacientes.iniFiltroBusqueda}" action="irBuscaPacientes"/>
		<h:outputLink id="prescripcion" value="#{controlPrincipal.filePrescripcion}"><h:outputText value="Prescripción (local)"/></h:outputLink>
	</h:panelGrid>
</h:form>
<h:form id="antico" binding="#{controlPacientes.formulario}">
	<h:commandButton id="anticoagulacion" value="Anticoagulación" actionListener="#{controlPacientes.iniAntico}"/>
</h:form>
</body>
</html>
</f:view>

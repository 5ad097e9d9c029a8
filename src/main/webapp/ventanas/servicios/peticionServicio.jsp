<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%-- Ventana de peticion de servicio (interconsulta) para el paciente elegido en una lista --%>
<f:view>
<html>
<head><title>jpacientes - Petición de servicio</title></head>
<body>
<h:form id="peticion" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputText value="Paciente"/><h:outputText id="paciente" value="#{controlServicios.miPaciente.descriPaciente}"/>
		<h:outputLabel for="interServicio" value="Servicio"/>
		<h:selectOneMenu id="interServicio" value="#{controlPrincipal.infoInter.servicio}"><f:selectItems value="#{controlPrincipal.listaServicios}"/></h:selectOneMenu>
		<h:outputText value=""/>
		<h:commandButton id="cargarMedicos" value="Cargar médicos" actionListener="#{controlPrincipal.iniListaProfesionales}"/>
		<h:outputLabel for="interMedico" value="Médico"/>
		<h:selectOneMenu id="interMedico" value="#{controlPrincipal.infoInter.medico}"><f:selectItems value="#{controlPrincipal.listaProfesionales}"/></h:selectOneMenu>
		<h:outputText value=""/>
		<h:commandButton id="crearInter" value="Crear interconsulta" actionListener="#{controlServicios.creaInterConsulta}"/>
	</h:panelGrid>
</h:form>
</body>
</html>
</f:view>

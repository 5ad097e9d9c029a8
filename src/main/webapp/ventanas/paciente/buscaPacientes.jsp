<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<f:view>
<html>
<head><title>jpacientes - Buscar paciente</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<f:subview id="contenido">
<%-- buscaPacientesDemo compara los cinco campos del filtro con "": los cinco deben estar en el formulario --%>
<h:form id="form" binding="#{controlPacientes.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="nhc" value="NHC"/>
		<h:inputText id="nhc" value="#{controlPacientes.filtro.nhc}"/>
		<h:outputLabel for="nuhsa" value="NUHSA"/>
		<h:inputText id="nuhsa" value="#{controlPacientes.filtro.nuhsa}"/>
		<h:outputLabel for="nombre" value="Nombre"/>
		<h:inputText id="nombre" value="#{controlPacientes.filtro.nombre}"/>
		<h:outputLabel for="apellid1" value="Primer apellido"/>
		<h:inputText id="apellid1" value="#{controlPacientes.filtro.apellid1}"/>
		<h:outputLabel for="apellid2" value="Segundo apellido"/>
		<h:inputText id="apellid2" value="#{controlPacientes.filtro.apellid2}"/>
	</h:panelGrid>
	<h:commandButton id="buscar" value="Buscar" actionListener="#{controlPacientes.buscaPacientesDemo}"/>
	<h:commandButton id="limpiar" value="Limpiar" actionListener="#{controlPacientes.iniFiltroBusqueda}"/>
	<h:dataTable id="resultados" value="#{controlPacientes.listaResultados}" var="p" binding="#{controlPacientes.listaPacientesBinding}">
		<h:column>
			<f:facet name="header"><h:outputText value="NHC"/></f:facet>
			<h:commandLink id="ver" value="#{p.nhc}" actionListener="#{controlPacientes.getPaciente}" action="irDetallePaciente"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="NUHSA"/></f:facet>
			<h:outputText value="#{p.nuhsa}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Paciente"/></f:facet>
			<h:outputText value="#{p.apellid1} #{p.apellid2}, #{p.nombre}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Nacimiento"/></f:facet>
			<h:outputText value="#{p.fechaNaciString}"/>
		</h:column>
	</h:dataTable>
</h:form>
</f:subview>
</body>
</html>
</f:view>

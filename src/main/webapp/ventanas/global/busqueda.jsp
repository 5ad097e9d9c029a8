<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<f:view>
<html>
<head><title>jpacientes - Búsqueda global</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="busqueda" binding="#{controlGlobal.formulario}">
	<h:messages/>
	<h:panelGrid columns="3">
		<h:outputLabel for="planta" value="Planta"/>
		<h:selectOneMenu id="planta" value="#{controlGlobal.filtro.idPlanta}">
			<f:selectItem itemValue="" itemLabel="(ninguna)"/>
			<f:selectItems value="#{controlGlobal.listaPlantas}"/>
		</h:selectOneMenu>
		<h:selectOneRadio id="filtroPlantas" value="#{controlGlobal.filtroPlantas}">
			<f:selectItem itemValue="0" itemLabel="Mis plantas"/>
			<f:selectItem itemValue="1" itemLabel="Todas"/>
		</h:selectOneRadio>

		<h:outputLabel for="urgencias" value="Urgencias"/>
		<h:selectOneMenu id="urgencias" value="#{controlGlobal.filtro.idUrgencias}">
			<f:selectItem itemValue="" itemLabel="(ninguna)"/>
			<f:selectItems value="#{controlGlobal.listaUrgencias}"/>
		</h:selectOneMenu>
		<h:selectOneRadio id="filtroUrgencias" value="#{controlGlobal.filtroUrgencias}">
			<f:selectItem itemValue="0" itemLabel="Mis urgencias"/>
			<f:selectItem itemValue="1" itemLabel="Todas"/>
		</h:selectOneRadio>

		<h:outputLabel for="consulta" value="Consulta"/>
		<h:selectOneMenu id="consulta" value="#{controlGlobal.filtro.idConsulta}">
			<f:selectItem itemValue="" itemLabel="(ninguna)"/>
			<f:selectItems value="#{controlGlobal.listaConsultas}"/>
		</h:selectOneMenu>
		<h:selectOneRadio id="filtroConsultas" value="#{controlGlobal.filtroConsultas}">
			<f:selectItem itemValue="0" itemLabel="Mis consultas"/>
			<f:selectItem itemValue="1" itemLabel="De mis servicios"/>
			<f:selectItem itemValue="2" itemLabel="Todas"/>
		</h:selectOneRadio>

		<h:outputLabel for="fechaInicio" value="Desde (dd/mm/aaaa)"/>
		<h:inputText id="fechaInicio" value="#{controlGlobal.filtro.fechaInicio}">
			<f:convertDateTime pattern="dd/MM/yyyy"/>
		</h:inputText>
		<h:outputText value=""/>

		<h:outputLabel for="fechaFin" value="Hasta (dd/mm/aaaa)"/>
		<h:inputText id="fechaFin" value="#{controlGlobal.filtro.fechaFin}">
			<f:convertDateTime pattern="dd/MM/yyyy"/>
		</h:inputText>
		<h:outputText value=""/>

		<h:selectBooleanCheckbox id="buscaQuiRea" value="#{controlGlobal.buscaQuiRea}"/>
		<h:outputLabel for="horasQuiRea" value="Intervenidos en las últimas horas"/>
		<h:inputText id="horasQuiRea" value="#{controlGlobal.horasQuiRea}" size="4"/>

		<h:selectBooleanCheckbox id="busqQuiPen" value="#{controlGlobal.busqQuiPen}"/>
		<h:outputLabel for="horasQuiPen" value="Con intervención en las próximas horas"/>
		<h:inputText id="horasQuiPen" value="#{controlGlobal.horasQuiPen}" size="4"/>

		<h:outputLabel for="centroQ" value="Servicio de quirófano (empieza por)"/>
		<h:inputText id="centroQ" value="#{controlGlobal.centroQ}"/>
		<h:outputText value=""/>
	</h:panelGrid>
	<h:commandButton id="buscar" value="Buscar" actionListener="#{controlGlobal.busca}" action="#{controlGlobal.navegaBuscar}"/>
	<h:commandButton id="limpiar" value="Limpiar" actionListener="#{controlGlobal.limpiaDatos}"/>
	<h:commandButton id="aplicarFiltro" value="Aplicar filtro" actionListener="#{controlGlobal.activaFiltro}"/>
	<h:commandButton id="quitarFiltro" value="Quitar filtro" actionListener="#{controlGlobal.desactivaFiltro}"/>
	<h:commandButton id="cargarPlantas" value="Cargar plantas" actionListener="#{controlGlobal.iniListaPlantas}"/>
	<h:commandButton id="cargarUrgencias" value="Cargar urgencias" actionListener="#{controlGlobal.iniListaUrgencias}"/>
	<h:commandButton id="cargarConsultas" value="Cargar consultas" actionListener="#{controlGlobal.iniListaConsultas}"/>
</h:form>
</body>
</html>
</f:view>

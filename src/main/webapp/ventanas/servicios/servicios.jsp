<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Servicios del medico (o todos); "Ver pacientes" lleva a los pacientes de cama o de urgencias --%>
<f:view>
<html>
<head><title>jpacientes - Servicios</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="servicios" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:outputLabel for="centro" value="Centro"/>
	<h:inputText id="centro" value="#{controlServicios.descriCentro}"/>
	<h:commandButton id="filtrarCentro" value="Filtrar centro" actionListener="#{controlServicios.recargaListaServicios}"/>
	<t:dataTable id="lista" var="s" value="#{controlServicios.miMedico.listaServiciosPlanta}" binding="#{controlServicios.miMedico.plantaBinding}"
			sortColumn="#{controlServicios.miMedico.sortServicios}" sortAscending="#{controlServicios.miMedico.ascending}"
			rowStyleClass="#{s.servicioVisibleIU ? 'visible' : 'oculto'}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCodigo" columnName="codigo" arrow="true"><h:outputText value="Código"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.codigo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordDescri" columnName="descri" arrow="true"><h:outputText value="Servicio"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.descri}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCentro" columnName="centro" arrow="true"><h:outputText value="Centro"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.centro}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordTipo" columnName="tipo" arrow="true"><h:outputText value="Tipo"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.tipo}"/>
		</h:column>
		<h:column>
			<h:commandLink id="ver" value="Ver pacientes" actionListener="#{controlServicios.obtenLinea}" action="#{controlServicios.navegacion}"/>
		</h:column>
	</t:dataTable>
</h:form>
</body>
</html>
</f:view>

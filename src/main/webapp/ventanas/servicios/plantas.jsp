<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Plantas del medico (o todas); se elige una con "Seleccionar" y se ven sus pacientes o su planilla --%>
<f:view>
<html>
<head><title>jpacientes - Plantas</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="plantas" binding="#{controlServicios.formulario}">
	<h:messages/>
	<h:outputLabel for="centro" value="Centro"/>
	<h:inputText id="centro" value="#{controlServicios.descriCentro}"/>
	<h:commandButton id="filtrarCentro" value="Filtrar centro" actionListener="#{controlServicios.recargaListaPlantas}"/>
	<t:dataTable id="lista" var="s" value="#{controlServicios.miMedico.listaPlantas}" binding="#{controlServicios.miMedico.controlPlantaBinding}"
			sortColumn="#{controlServicios.miMedico.sortServicios}" sortAscending="#{controlServicios.miMedico.ascending}"
			rowStyleClass="#{s.servicioVisibleIU ? 'visible' : 'oculto'}">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCodigo" columnName="codigo" arrow="true"><h:outputText value="Código"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.codigo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordDescri" columnName="descri" arrow="true"><h:outputText value="Planta"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.descri}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordCentro" columnName="centro" arrow="true"><h:outputText value="Centro"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{s.centro}"/>
		</h:column>
		<h:column>
			<h:commandLink id="sel" value="Seleccionar" actionListener="#{controlServicios.iniObtenLinea}"/>
			<h:outputText value=" "/>
			<h:commandLink id="planilla" value="Planilla" actionListener="#{controlServicios.iniPlanillaPlanta}" action="irPlanillaUenf"/>
		</h:column>
	</t:dataTable>
	<h:commandButton id="verPacientes" value="Ver pacientes" actionListener="#{controlServicios.obtenLineaPlanta}" action="#{controlServicios.navegacionPlanta}"/>
	<h:commandButton id="planillaSel" value="Planilla de la planta seleccionada" actionListener="#{controlServicios.iniPlanillaPlanta2}" action="irPlanillaUenf"/>
</h:form>
</body>
</html>
</f:view>

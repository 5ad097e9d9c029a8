<% response.sendRedirect(request.getContextPath() + "/faces/ventanas/login.jsp"); %>

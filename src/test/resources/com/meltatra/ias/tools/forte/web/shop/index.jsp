<%@ page import="java.util.Date" %>
<html>
<body>
<h1>Shop</h1>
<% String who = request.getParameter("who"); %>
<p>Hello <%= who %>, it is <%= new Date() %>.</p>
</body>
</html>

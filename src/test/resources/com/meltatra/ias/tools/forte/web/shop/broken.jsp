<html>
<body>
<p><jsp:useBean id="cart" /></p>
</body>
</html>

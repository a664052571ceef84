<html>
<body>
<p>Café crème</p>
</body>
</html>

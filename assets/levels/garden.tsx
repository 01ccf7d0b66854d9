<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.2" name="garden" tilewidth="50" tileheight="50" tilecount="15" columns="5">
 <image source="garden.png" width="250" height="150"/>
</tileset>

// stands in for the remote style.js

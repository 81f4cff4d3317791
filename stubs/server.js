// Stand-in for the app's API server, which can't be had here. It serves the /api/v1/customers/ calls
// the app makes, computed from data.json beside it, and the placeholder images in img/.
// Usage: node stubs/server.js PORT   (listens on 127.0.0.1; the app finds it by -Dmr_drive.server)
const http = require('http'), fs = require('fs'), path = require('path');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json')));

// The value of a multipart form field, as the app posts them.
const field = (body, name) => (body.match(new RegExp('name="' + name + '"[^]*?\\r\\n\\r\\n([^\\r]*)')) || [])[1];
const answer = (list, none) => list.length ? { status: true, message: 'ok', data: list } : { status: false, message: none };

http.createServer((req, res) => {
  let body = '';
  req.on('data', chunk => body += chunk);
  req.on('end', () => {
    const url = new URL(req.url, 'http://' + req.headers.host);
    const img = 'http://' + req.headers.host + '/img/';
    if (url.pathname.startsWith('/img/')) {
      return fs.readFile(path.join(__dirname, 'img', path.basename(url.pathname)), (err, png) => {
        res.writeHead(err ? 404 : 200, { 'Content-Type': 'image/png' });
        res.end(png);
      });
    }
    const user = data.users.find(u => u.oauth_token === field(body, 'oauth_token'));
    const rides = user ? user.rides : [];
    const calls = {
      countries: () => answer(data.countries.map(c => ({ ...c, flag: img + c.flag })), 'No countries'),
      cabtypes: () => answer(data.cabtypes.map(t => ({ ...t, image: img + t.image, image_hover: img + t.image_hover })), 'No cab types'),
      cablist: () => answer(data.cabs.filter(c => c.type === field(body, 'cab_id')), 'No cabs of this type'),
      my_currentrides: () => answer(rides.filter(r => r.ride_status !== 'Completed'), 'No current rides'),
      my_pastrides: () => answer(rides.filter(r => r.ride_status === 'Completed'), 'No past rides'),
    };
    const call = calls[url.pathname.replace('/api/v1/customers/', '')];
    res.writeHead(call ? 200 : 404, { 'Content-Type': 'application/json' });
    res.end(call ? JSON.stringify(call()) : '');
  });
}).listen(Number(process.argv[2] || 8089), '127.0.0.1');

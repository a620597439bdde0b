// Stand-in for the app's web page script: the Global functions the native code calls, at their plainest.
(function () {
  function call(method, data) {
    if (window.sdk) sdk.method(JSON.stringify({ method: method, data: JSON.stringify(data) }));
  }
  function parse(text) {
    try { return typeof text === 'string' ? JSON.parse(text) : (text || {}); } catch (e) { return {}; }
  }
  function show(text) {
    var el = document.getElementById('state');
    if (el) el.textContent = text;
  }
  window.Global = {
    params: null, defaultData: {}, userData: {}, backData: null, online: 1, lastTicket: null,
    init: function (params) { Global.params = params || null; show('ready'); },
    setDefaultData: function (text) { Global.defaultData = parse(text); show('company: ' + (Global.defaultData.companyName || '')); },
    setUserData: function (text) { Global.userData = parse(text); show('user: ' + (Global.userData.isLogin === '1' ? Global.userData.account : 'not logged in')); },
    onReload: function (backData) { Global.backData = backData || null; show('reloaded'); },
    networkStateChange: function (state) { Global.online = state; show(state ? 'online' : 'offline'); },
    checkTickets: function () { show('checking tickets'); },
    ticketChecked: function (code) { Global.lastTicket = code; show('ticket checked: ' + code); },
    onLeftBtnClick: function () { call('back', { index: -1 }); },
    onRightBtnClick: function () { show('more'); },
    linkPushToken: function () { call('log', { msg: 'linkPushToken ' + (Global.userData.pushToken || '') }); }
  };
})();

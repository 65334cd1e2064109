// Stand-in for the native library statusgo, a full network node that cannot be had here.
// It keeps node, accounts, RPC server, transactions, peers, Whisper filters and JavaScript
// chats in memory behind one mutex, and computes each answer, a JSON object whose "error"
// is "" on success, from its input. It does not model StartTLSNode's transport.
package main

import "C"

import (
	"crypto/rand"
	"crypto/sha256"
	"encoding/hex"
	"encoding/json"
	"errors"
	"fmt"
	"net"
	"net/http"
	"net/url"
	"os"
	"path/filepath"
	"strings"
	"sync"

	"github.com/robertkrimen/otto"
)

type obj = map[string]interface{}

var (
	mu         sync.Mutex
	config     obj
	running    bool
	server     *http.Server
	accounts   = map[string]*account{}
	loggedIn   string
	queue      = map[string]transaction{}
	peers      = map[string]bool{}
	filters    = map[int]obj{}
	lastFilter int
	jailCode   string
	chats      = map[string]*otto.Otto{}
)

type account struct {
	password, mnemonic string
	children           int
}

type transaction struct{ address, json string }

func result(m obj, err error) obj {
	if m == nil {
		m = obj{}
	}
	m["error"] = ""
	if err != nil {
		m["error"] = err.Error()
	}
	return m
}

// run calls f under the mutex and gives its answer as a C string.
func run(f func() (obj, error)) *C.char {
	mu.Lock()
	defer mu.Unlock()
	b, _ := json.Marshal(result(f()))
	return C.CString(string(b))
}

func parseObject(s string) (m obj, err error) {
	if err = json.Unmarshal([]byte(s), &m); err == nil && m == nil {
		err = errors.New("not a JSON object")
	}
	return
}

// chaindata gives DataDir/chaindata, or "" when the config has no DataDir.
func chaindata() string {
	if d, _ := config["DataDir"].(string); d != "" {
		return filepath.Join(d, "chaindata")
	}
	return ""
}

func startNode(s string) (obj, error) {
	c, err := parseObject(s)
	if err != nil {
		return nil, err
	}
	if !running {
		config = c
	}
	return resume()
}

func resume() (obj, error) {
	if running {
		return nil, errors.New("node is already running")
	}
	if config == nil {
		return nil, errors.New("node was never started")
	}
	if d := chaindata(); d != "" {
		if err := os.MkdirAll(d, 0755); err != nil {
			return nil, err
		}
	}
	running = true
	return nil, nil
}

func notRunning() error {
	if !running {
		return errors.New("node is not running")
	}
	return nil
}

//export StartNode
func StartNode(configJSON *C.char) *C.char {
	return run(func() (obj, error) { return startNode(C.GoString(configJSON)) })
}

//export StartTLSNode
func StartTLSNode(cfgJSON *C.char) *C.char {
	return run(func() (obj, error) { return startNode(C.GoString(cfgJSON)) })
}

//export ResumeNode
func ResumeNode() *C.char {
	return run(resume)
}

//export StopNode
func StopNode() *C.char {
	return run(func() (obj, error) {
		err := notRunning()
		running = false
		stopServer()
		peers, filters = map[string]bool{}, map[int]obj{}
		return nil, err
	})
}

//export ResetChainData
func ResetChainData() *C.char {
	return run(func() (obj, error) {
		d := chaindata()
		if err := notRunning(); err != nil || d == "" {
			return nil, err
		}
		if err := os.RemoveAll(d); err != nil {
			return nil, err
		}
		return nil, os.MkdirAll(d, 0755)
	})
}

// hexHash gives "0x" and the hex of the first n bytes of the SHA-256 of s.
func hexHash(s string, n int) string {
	h := sha256.Sum256([]byte(s))
	return "0x" + hex.EncodeToString(h[:n])
}

func randomHex(n int) string {
	b := make([]byte, n)
	rand.Read(b)
	return hex.EncodeToString(b)
}

// keep derives an account from its mnemonic and keeps it with the password.
func keep(password, mnemonic string) obj {
	address := hexHash(mnemonic, 20)
	accounts[address] = &account{password: password, mnemonic: mnemonic}
	return obj{"address": address, "pubkey": hexHash(address, 32), "mnemonic": mnemonic}
}

func unlock(address, password string) (*account, error) {
	a := accounts[address]
	if a == nil {
		return nil, errors.New("unknown account " + address)
	}
	if a.password != password {
		return nil, errors.New("wrong password")
	}
	return a, nil
}

//export CreateAccount
func CreateAccount(password *C.char) *C.char {
	return run(func() (obj, error) {
		words := make([]string, 12)
		for i := range words {
			words[i] = randomHex(4)
		}
		return keep(C.GoString(password), strings.Join(words, " ")), nil
	})
}

//export RecoverAccount
func RecoverAccount(password, mnemonic *C.char) *C.char {
	return run(func() (obj, error) {
		if C.GoString(mnemonic) == "" {
			return nil, errors.New("mnemonic is empty")
		}
		return keep(C.GoString(password), C.GoString(mnemonic)), nil
	})
}

//export CreateChildAccount
func CreateChildAccount(parentAddress, password *C.char) *C.char {
	return run(func() (obj, error) {
		p, err := unlock(C.GoString(parentAddress), C.GoString(password))
		if err != nil {
			return nil, err
		}
		m := keep(C.GoString(password), fmt.Sprintf("%s/%d", p.mnemonic, p.children))
		p.children++
		delete(m, "mnemonic")
		return m, nil
	})
}

//export Login
func Login(address, password *C.char) *C.char {
	return run(func() (obj, error) {
		_, err := unlock(C.GoString(address), C.GoString(password))
		if err == nil {
			loggedIn = C.GoString(address)
		}
		return nil, err
	})
}

//export Logout
func Logout() *C.char {
	return run(func() (obj, error) {
		if loggedIn == "" {
			return nil, errors.New("not logged in")
		}
		loggedIn = ""
		return nil, nil
	})
}

//export StartNodeRPCServer
func StartNodeRPCServer() *C.char {
	return run(func() (obj, error) {
		if err := notRunning(); err != nil {
			return nil, err
		}
		if server != nil {
			return nil, errors.New("RPC server is already running")
		}
		host, port := "localhost", "8545"
		if h, ok := config["HTTPHost"].(string); ok {
			host = h
		}
		if p, ok := config["HTTPPort"].(float64); ok {
			port = fmt.Sprint(p)
		}
		l, err := net.Listen("tcp", net.JoinHostPort(host, port))
		if err != nil {
			return nil, err
		}
		server = &http.Server{Handler: http.HandlerFunc(serveRPC)}
		go server.Serve(l)
		return nil, nil
	})
}

func stopServer() error {
	if server == nil {
		return errors.New("RPC server is not running")
	}
	server.Close()
	server = nil
	return nil
}

//export StopNodeRPCServer
func StopNodeRPCServer() *C.char {
	return run(func() (obj, error) { return nil, stopServer() })
}

// serveRPC answers one JSON-RPC 2.0 request.
func serveRPC(w http.ResponseWriter, r *http.Request) {
	var req struct {
		ID     interface{}
		Method string
		Params []interface{}
	}
	json.NewDecoder(r.Body).Decode(&req)
	mu.Lock()
	defer mu.Unlock()
	answer := obj{"jsonrpc": "2.0", "id": req.ID}
	result, code, err := call(req.Method, append(req.Params, nil)[0])
	if err != nil {
		answer["error"] = obj{"code": code, "message": err.Error()}
	} else {
		answer["result"] = result
	}
	json.NewEncoder(w).Encode(answer)
}

// call runs an RPC method on its first parameter.
func call(method string, param interface{}) (interface{}, int, error) {
	switch method {
	case "eth_sendTransaction":
		if loggedIn == "" {
			return nil, -32000, errors.New("not logged in")
		}
		b, _ := json.Marshal(param)
		id := randomHex(16)
		queue[id] = transaction{loggedIn, string(b)}
		return id, 0, nil
	case "net_peerCount":
		return fmt.Sprintf("0x%x", len(peers)), 0, nil
	case "shh_getFilterMessages":
		if id, ok := param.(float64); ok && filters[int(id)] != nil {
			return []interface{}{}, 0, nil
		}
		return nil, -32000, errors.New("unknown filter")
	}
	return nil, -32601, errors.New("method not found: " + method)
}

func complete(id, password string) (obj, error) {
	t, ok := queue[id]
	if !ok {
		return nil, errors.New("unknown transaction " + id)
	}
	if _, err := unlock(t.address, password); err != nil {
		return nil, err
	}
	delete(queue, id)
	return obj{"id": id, "hash": hexHash(id+t.json, 32)}, nil
}

func discard(id string) (obj, error) {
	if _, ok := queue[id]; !ok {
		return nil, errors.New("unknown transaction " + id)
	}
	delete(queue, id)
	return obj{"id": id}, nil
}

// each gives, under each of the comma-separated ids, f's answer for it.
func each(ids string, f func(string) (obj, error)) (obj, error) {
	results := obj{}
	for _, id := range strings.Split(ids, ",") {
		results[id] = result(f(id))
	}
	return obj{"results": results}, nil
}

//export CompleteTransaction
func CompleteTransaction(id, password *C.char) *C.char {
	return run(func() (obj, error) { return complete(C.GoString(id), C.GoString(password)) })
}

//export CompleteTransactions
func CompleteTransactions(ids, password *C.char) *C.char {
	return run(func() (obj, error) {
		return each(C.GoString(ids), func(id string) (obj, error) { return complete(id, C.GoString(password)) })
	})
}

//export DiscardTransaction
func DiscardTransaction(id *C.char) *C.char {
	return run(func() (obj, error) { return discard(C.GoString(id)) })
}

//export DiscardTransactions
func DiscardTransactions(ids *C.char) *C.char {
	return run(func() (obj, error) { return each(C.GoString(ids), discard) })
}

//export AddPeer
func AddPeer(rawURL *C.char) *C.char {
	return run(func() (obj, error) {
		if err := notRunning(); err != nil {
			return nil, err
		}
		u, err := url.Parse(C.GoString(rawURL))
		if err != nil {
			return nil, err
		}
		id := u.User.Username()
		if _, e := hex.DecodeString(id); e != nil || id == "" || u.Scheme != "enode" || u.Hostname() == "" || u.Port() == "" {
			return nil, errors.New("not an enode URL")
		}
		peers[u.String()] = true
		return nil, nil
	})
}

//export AddWhisperFilter
func AddWhisperFilter(filterJSON *C.char) *C.char {
	return run(func() (obj, error) {
		f, err := parseObject(C.GoString(filterJSON))
		if err == nil {
			err = notRunning()
		}
		if err != nil {
			return nil, err
		}
		lastFilter++
		filters[lastFilter] = f
		return obj{"filterId": lastFilter}, nil
	})
}

//export RemoveWhisperFilter
func RemoveWhisperFilter(filterID C.int) {
	mu.Lock()
	defer mu.Unlock()
	delete(filters, int(filterID))
}

//export ClearWhisperFilters
func ClearWhisperFilters() {
	mu.Lock()
	defer mu.Unlock()
	filters = map[int]obj{}
}

//export InitJail
func InitJail(clientCode *C.char) {
	mu.Lock()
	defer mu.Unlock()
	jailCode = C.GoString(clientCode)
}

func jsResult(v otto.Value, err error) (obj, error) {
	if err != nil {
		return nil, err
	}
	x, err := v.Export()
	return obj{"result": x}, err
}

//export Parse
func Parse(chatID, jsCode *C.char) *C.char {
	return run(func() (obj, error) {
		vm := otto.New()
		chats[C.GoString(chatID)] = vm
		if _, err := vm.Run(jailCode); err != nil {
			return nil, err
		}
		return jsResult(vm.Run(C.GoString(jsCode)))
	})
}

//export Call
func Call(chatID, path, params *C.char) *C.char {
	return run(func() (obj, error) {
		vm := chats[C.GoString(chatID)]
		if vm == nil {
			return nil, errors.New("unknown chat")
		}
		var names []string
		if err := json.Unmarshal([]byte(C.GoString(path)), &names); err != nil {
			return nil, err
		}
		arg, err := vm.Call("JSON.parse", nil, C.GoString(params))
		if err != nil {
			return nil, err
		}
		this, _ := vm.Run("this")
		f := this
		for _, name := range names {
			this = f
			if f.IsObject() {
				f, _ = f.Object().Get(name)
			}
		}
		if !f.IsFunction() {
			return nil, errors.New("path reaches no function")
		}
		return jsResult(f.Call(this, arg))
	})
}

func main() {}
